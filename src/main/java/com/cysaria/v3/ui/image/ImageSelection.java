package com.cysaria.v3.ui.image;

/**
 * Pairs an image path with its position in the selection.
 */
public final class ImageSelection {

    public final int index;
    public final String path;

    public ImageSelection(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
