/*
 * Gson-mapped picture record that holds several sized variants, a color string, an inline
 * thumbnail and a description. A caller asks for a target size such as TYPE_MEDIUM, and
 * getImageByType picks a variant by its shorter side. The URI and URL getters return that pick.
 * equals and hashCode use the same four fields, so the two methods stay consistent.
 */
package com.cysaria.logic.api.model;

import com.google.gson.annotations.SerializedName;

import android.graphics.Color;
import android.net.Uri;

import java.util.Objects;

import java.util.List;

public class Image {
    /**
     * Target sizes compared against the shorter side, the smaller of height and width, of each
     * variant in getImageByType.
     */
    public static final int TYPE_LOW = 48;
    public static final int TYPE_MEDIUM = 480;
    public static final int TYPE_HIGH = 960;
    public static final int TYPE_SMALL = 120;
    private static final float BASE_RANGE = 0.1f;
    @SerializedName("images")
    private List<ImageItem> images;
    @SerializedName("color")
    private String color;
    @SerializedName("inline")
    private String thumbnail;
    @SerializedName("description")
    private String description;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }
        Image image = (Image) o;
        return Objects.equals(images, image.images) && Objects.equals(color, image.color) && Objects.equals(thumbnail, image.thumbnail)
                && Objects.equals(description, image.description);
    }

    public String getDescription() {
        return description;
    }

    // Widens the accepted deviation step by step until some image's shorter side fits; falls back to the first image
    public ImageItem getImageByType(@ImageType int imageType) {
        // Example with a target of 480. The first pass (j = 0.1) accepts 480 to 528, or 468 to 479
        // from below. j then grows to 0.4, 1.6, 6.4 and so on, and the last pass is 409.6. From j
        // = 6.4 on, any smaller variant fits. Within a pass the earliest list entry wins, not the
        // closest one.
        for (float j = BASE_RANGE; j < 1000; j *= 4) {
            for (int i = 0; i < images.size(); i++) {
                int imageResolution = Math.min(images.get(i).getHeight(), images.get(i).getWidth());
                boolean equalResolution = imageResolution == imageType;
                boolean inRangeOfDesired = imageResolution > imageType && imageResolution - imageType <= imageType * j;
                boolean inRangeOfLess = imageResolution < imageType && imageType - imageResolution <= imageType * j / 4f;
                if (equalResolution || inRangeOfDesired || inRangeOfLess) {
                    return images.get(i);
                }
            }
        }
        // This line is reached only when no variant fits in any pass. If the images list is empty,
        // get(0) throws IndexOutOfBoundsException here.
        return images.get(0);
    }

    public Uri getImageUriByType(@ImageType int imageType) {
        return Uri.parse(getImageByType(imageType).getUrl());
    }

    public String getImageUrlByType(@ImageType int imageType) {
        return getImageByType(imageType).getUrl();
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * A missing color string and one that Color.parseColor rejects both give Color.GRAY instead of
     * an exception.
     */
    public int getThumbnailColor() {
        if (color == null) {
            return Color.GRAY;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(images, color, thumbnail, description);
    }

    public @interface ImageType {
    }
}
