/*
 * onCreate applies the base theme, sets dashboard_main and the title, then fills the recycler with
 * one entry per title. A tap goes from EntryHolder to onItemClick with the adapter position. That
 * same index is looked up in activity_000_classes, and the screen starts through the interstitial
 * helper. The titles array and the classes array must have the same length and order.
 */
package com.mivorio.dev811354.app926236;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens (activity_000_classes, titled by activity_000_titles) in a grid; a tap
 * opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {

    /**
     * Static and shared by every instance; it holds no state.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    @Override
    protected boolean isAdsEnabled() {
        // Passes the network name "none", so isAdsEnabled is always false for these screens.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean isDetailsBarVisible() {
        return false;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Dashboard";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate has set the theme and before findViewById, because it
        // inflates the layout that holds the recycler.
        initializeActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // The base span count comes from a resource. DashboardTest expects 2 columns on a phone
        // and 7 on a screen 1280dp wide.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, getResources().getInteger(R.integer.dashboard_span_count)));
        recyclerView.setAdapter(new EntryAdapter(getResources().getStringArray(R.array.activity_000_titles), this));
    }

    @Override
    public void onItemClick(int itemPosition) {
        // The index comes straight from the adapter, so position 0 is the first title and opens
        // the first class in the list.
        ActivityNavigator.start(this, new Intent().setClassName(this, getPackageName() + "." + getActivityClassNames()[itemPosition]));
    }

    static final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.EntryHolder> {
        private final String[] titles;
        private final ItemClickListener listener;

        EntryAdapter(String[] titles, ItemClickListener listener) {
            this.titles = titles;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // One entry per title; this method never reads the classes array.
            return titles.length;
        }

        @Override
        public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the view to itself.
            return new EntryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(EntryHolder holder, int position) {
            ((TextView) holder.itemView).setText(titles[position]);
        }

        /**
         * An inner class, not a static one, so clicks can reach the adapter's listener.
         */
        final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            EntryHolder(View view) {
                super(view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, so it follows items that moved after
                // they were bound.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
