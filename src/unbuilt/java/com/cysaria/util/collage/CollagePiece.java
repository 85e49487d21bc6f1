/*
 * Holds one collage slot's position, size and image URL; ImageUtil picks the URL from the slot's
 * width.
 */
package com.cysaria.util.collage;

import android.graphics.Rect;

import com.cysaria.api.model.Image;
import com.cysaria.ui.util.ImageUtil;

import java.util.List;

/**
 * Contains general info about single collage part: image url and geometry
 */
public class CollagePiece {

    private final int mWidth;
    private final int mHeight;
    private final int mLeft;
    private final int mTop;

    private final String mUrl;

    public CollagePiece(Image image, int width, int height, int left, int top, List<String> baseUrls) {
        // The height takes no part in choosing the URL.
        mUrl = ImageUtil.getImageUrl(width, image, baseUrls);
        mWidth = width;
        mHeight = height;
        mLeft = left;
        mTop = top;
    }

    public Rect getRect() {
        // Builds a new Rect on each call, so callers may change it; right and bottom are left plus
        // width and top plus height.
        return new Rect(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
    }

    public String getUrl() {
        return mUrl;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }
}
