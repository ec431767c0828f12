/*
 * A Parcelable that carries no data: writeToParcel writes nothing, and the creator reads nothing
 * back and returns a new empty instance.
 */
package com.mivorio.dev811354.app926236;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so new instances come only from CREATOR.
     */
    private AudioItem() {
    }

    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
