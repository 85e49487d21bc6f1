/*
 * Navigation stages for creating a snap, each a singleton that passes its own key to
 * FragmentNavigationItem. Stages are compared by type: equals accepts any object of the same
 * nested class, and hashCode returns a fixed constant per stage. Each private constructor is used
 * only by its INSTANCE field, so callers reuse these four objects.
 */
package com.cysaria.v3.ui.snap;

import com.cysaria.v3.arch.navigation.FragmentNavigationItem;

public abstract class SnapStage extends FragmentNavigationItem {
    /**
     * The string is the navigation key handed to the base class. Each stage below passes a
     * distinct key starting with "snap_".
     */
    public SnapStage(String str) {
        super(str);
    }

    public static final class AddComment extends SnapStage {
        /**
         * This is the only instance, because the constructor below is private.
         */
        public static final AddComment INSTANCE = new AddComment();

        private AddComment() {
            super("snap_addComment");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof also rejects null, so equals(null) is false.
            return obj instanceof AddComment;
        }

        @Override
        public int hashCode() {
            // A fixed value stays consistent with equals, since every AddComment is equal to every
            // other.
            return -1646522054;
        }

        @Override
        public String toString() {
            return "AddComment";
        }
    }

    public static final class PickAlbum extends SnapStage {
        public static final PickAlbum INSTANCE = new PickAlbum();

        private PickAlbum() {
            super("snap_pickAlbum");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof PickAlbum;
        }

        @Override
        public int hashCode() {
            // Like the other stages, a constant hash is enough because equality depends only on
            // the class.
            return -640227182;
        }

        @Override
        public String toString() {
            return "PickAlbum";
        }
    }

    public static final class PickPhoto extends SnapStage {
        public static final PickPhoto INSTANCE = new PickPhoto();

        private PickPhoto() {
            super("snap_pickPhoto");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof PickPhoto;
        }

        @Override
        public int hashCode() {
            return -626481067;
        }

        @Override
        public String toString() {
            return "PickPhoto";
        }
    }

    public static final class Progress extends SnapStage {
        public static final Progress INSTANCE = new Progress();

        private Progress() {
            // Like the other stages, its equality comes from its class, not from this key.
            super("snap_progress");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof Progress;
        }

        @Override
        public int hashCode() {
            return -4650007;
        }

        @Override
        public String toString() {
            return "Progress";
        }
    }
}
