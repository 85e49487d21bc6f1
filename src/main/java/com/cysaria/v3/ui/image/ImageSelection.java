package com.cysaria.v3.ui.image;

/**
 * A request to the image selector: at most maxCount images, under the given title.
 */
public final class ImageSelection {

    public final int maxCount;
    public final String title;

    public ImageSelection(int maxCount, String title) {
        this.maxCount = maxCount;
        this.title = title;
    }
}
