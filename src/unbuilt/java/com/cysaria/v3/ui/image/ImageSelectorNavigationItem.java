/*
 * Defines the navigation destinations of an image selector: one shared folder-list item, and image
 * items that carry a folder path and a multi-select flag. Each subclass passes a string key to the
 * FragmentNavigationItem constructor. Image items compare and hash by both of their fields.
 */
package com.cysaria.v3.ui.image;

import com.cysaria.v3.arch.navigation.FragmentNavigationItem;

public abstract class ImageSelectorNavigationItem extends FragmentNavigationItem {
    public ImageSelectorNavigationItem(String str) {
        super(str);
    }

    public static final class Folders extends ImageSelectorNavigationItem {
        /**
         * Single shared instance; the private constructor keeps other code from creating more.
         */
        public static final Folders INSTANCE = new Folders();

        private Folders() {
            super("folders");
        }
    }

    public static final class Images extends ImageSelectorNavigationItem {
        private final String folderPath;
        private final boolean isMultiSelect;

        public final String getFolderPath() {
            return this.folderPath;
        }

        @Override
        public final int hashCode() {
            // Path hash times 31, plus 1 when multi-select; a path hash of 2 with multi-select
            // gives 63.
            return (this.folderPath.hashCode() * 31) + (this.isMultiSelect ? 1 : 0);
        }

        public final boolean isMultiSelect() {
            return this.isMultiSelect;
        }

        @Override
        public final String toString() {
            return "Images(folderPath=" + this.folderPath + ", isMultiSelect=" + this.isMultiSelect + ")";
        }

        public Images(String folderPath, boolean isMultiSelect) {
            // folderPath must be non-null, since concat is called on it. For example,
            // "/sdcard/DCIM" gives the key "/sdcard/DCIM/images".
            super(folderPath.concat("/images"));
            this.folderPath = folderPath;
            this.isMultiSelect = isMultiSelect;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Images)) {
                return false;
            }
            Images images = (Images) obj;
            if (!com.google.android.gms.common.api.k_2.c(this.folderPath, images.folderPath)) {
                return false;
            }
            // Items with the same path but different selection modes are not equal.
            return this.isMultiSelect == images.isMultiSelect;
        }
    }
}
