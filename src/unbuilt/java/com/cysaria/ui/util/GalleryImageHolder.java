/*
 * Immutable pair of an image URL and a color string that can be passed through Intents and Bundles
 * as a Parcelable. writeToParcel and the private Parcel constructor both use the same order, URL
 * then color.
 */
package com.cysaria.ui.util;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImageHolder implements Parcelable {
    private final String mUrl;
    private final String mColor;
    
    public GalleryImageHolder(String url, String color) {
        mUrl = url;
        mColor = color;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one order without the other
     * swaps the two values.
     */
    private GalleryImageHolder(Parcel src) {
        mUrl = src.readString();
        mColor = src.readString();
        
    }
    public String getUrl() {
        return mUrl;
    }
    public String getColor() {
        return mColor;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
        dest.writeString(mColor);
    }
    
    public static final Creator<GalleryImageHolder> CREATOR = new Creator<GalleryImageHolder>() {

        @Override
        public GalleryImageHolder createFromParcel(Parcel in) {
            return new GalleryImageHolder(in);
        }

        @Override
        public GalleryImageHolder[] newArray(int size) {
            return new GalleryImageHolder[size];
        }
    };
}
