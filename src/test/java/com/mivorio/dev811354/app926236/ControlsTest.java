/*
 * Robolectric checks of custom widgets and helpers, each against a freshly set-up Dashboard. They
 * cover image aspect sizing, a preference title that wraps, asset decoding through ImageLoader,
 * and when the interstitial base class runs its pending action. TimedHelper fixes one timing code
 * and one ready flag for the base class to act on.
 */
package com.mivorio.dev811354.app926236;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlsTest {
    /**
     * Built once per test method, because JUnit makes a new instance of the class for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Dashboard.class).setup().get();

    private static int[] measure(ImageView view, int widthSpec, int heightSpec) {
        // Always a 200x100 bitmap, a 2:1 ratio, from which every expected size below is worked
        // out.
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.measure(widthSpec, heightSpec);
        return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
    }

    @Test
    public void aspectRatioImageViewFitsBothSidesOrOneFromTheOther() {
        ImageView fit = LayoutInflater.from(activity).inflate(R.layout.photo_page, null).findViewById(R.id.photo);
        // At most 400x300. Fitting 2:1 to the width gives 400x200, which fits under 300, so the
        // width is the bound.
        int[] size = measure(fit, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(400, size[0]);
        assertEquals(200, size[1]);
        // In a scrolling parent the height is unspecified: the width alone bounds the fit.
        size = measure(fit, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(400, size[0]);
        assertEquals(200, size[1]);

        // heightFromWidth mode: a width of exactly 300 gives a height of 300 / 2 = 150, well under
        // the 1000 limit.
        ImageView heightFromWidth = new AspectRatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMode, "heightFromWidth").build());
        size = measure(heightFromWidth, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, size[0]);
        assertEquals(150, size[1]);
    }

    @Test
    public void checkboxPreferenceTitleWraps() {
        // Set before inflating, so the preference layouts can resolve their theme attributes.
        activity.setTheme(R.style.PreferenceThemeOverlay);
        View item = LayoutInflater.from(activity).inflate(android.support.v7.preference.R.layout.preference, null);
        // Puts the checkbox widget into widget_frame the way the library does for a checkbox
        // preference, so binding finds both the title and the box.
        LayoutInflater.from(activity).inflate(android.support.v7.preference.R.layout.preference_widget_checkbox,
                item.findViewById(android.R.id.widget_frame));
        CustomCheckboxPreference preference = new CustomCheckboxPreference(activity);
        preference.setTitle("A long title");
        // createInstanceForTests wraps the inflated item, so onBindViewHolder can run without a
        // RecyclerView.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        // Any limit above one passes: the test checks that the title can wrap, not a particular
        // line count.
        assertTrue(((TextView) item.findViewById(android.R.id.title)).getMaxLines() > 1);
    }

    @Test
    public void imageLoaderDecodesArgb8888() throws Exception {
        String path = "Gallery193626/gallery_0/red.jpg";
        ImageView view = new ImageView(activity);
        // The tag must equal the path, or ImageLoadTask drops the result.
        view.setTag(path);
        BitmapDrawable cached = ImageLoader.getInstance(activity).loadDrawable(path, new ImageLoadTask(view, path));
        // Does what PhotoViewerFragment does: a cache hit is used at once, otherwise the task sets
        // the drawable later.
        if (cached != null) {
            view.setImageDrawable(cached);
        }
        // Waits until the view has a drawable, because the load on a cache miss finishes
        // asynchronously.
        TestUtil.idleUntil(() -> view.getDrawable() != null);
        // Checks the decoded bitmap's config, so a decode into any other pixel format fails here.
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) view.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void interstitialRunsTheActionOnceForEachTimingWhenNoAdIsReady() {
        // For each timing, with no ad ready, one show followed by one start and one stop must run
        // the action exactly once, whichever hook that timing names.
        for (int timing : new int[] { ActionTiming.BEFORE_SHOW, ActionTiming.AFTER_SHOW, ActionTiming.ON_START, ActionTiming.ON_START_OR_STOP }) {
            List<Integer> runs = new ArrayList<>();
            TimedHelper helper = new TimedHelper(timing, false);
            helper.show(() -> runs.add(timing));
            helper.onActivityStarted();
            helper.onActivityStopped();
            // Comparing with List.of(timing) also fails on a second run, which catches an action
            // fired by both start and stop.
            assertEquals(List.of(timing), runs);
        }
        List<String> runs = new ArrayList<>();
        // With an ad ready and ON_START timing, show alone must not run the action; the next start
        // runs it.
        TimedHelper ready = new TimedHelper(ActionTiming.ON_START, true);
        ready.show(() -> runs.add("run"));
        assertTrue(runs.isEmpty());
        ready.onActivityStarted();
        assertEquals(List.of("run"), runs);
    }

    /**
     * Every hook returns a constant. The helper is enabled for all screens, and it is loaded,
     * ready and able to show exactly when ready is true.
     */
    private static final class TimedHelper extends InterstitialHelperBase {
        private final int timing;
        private final boolean ready;

        TimedHelper(int timing, boolean ready) {
            this.timing = timing;
            this.ready = ready;
        }

        @Override protected boolean isLoaded() { return ready; }
        @Override protected void loadAd() { }
        @Override protected boolean isReady() { return ready; }
        @Override protected int getState() { return timing; }
        @Override protected boolean isEnabledForActivity() { return true; }
        @Override protected boolean canShowAd(Activity activity) { return ready; }
    }
}
