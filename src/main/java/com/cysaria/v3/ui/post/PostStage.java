/*
 * Describes each step of post creation as a navigation item that carries the post type and car id
 * and hands a fixed route key to FragmentNavigationItem. The static list method decides which
 * steps a post goes through and in what order. The nested classes are value types whose equality
 * and hash depend on both fields, so a stage rebuilt with the same arguments matches an existing
 * one. Blocked is never produced by list and has to be created directly.
 */
package com.cysaria.v3.ui.post;

import com.cysaria.v3.arch.navigation.FragmentNavigationItem;
import com.cysaria.v3.mvp.model.PostTemplateModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each subclass passes its own constant route key through this constructor, so every instance of
 * one stage shares that key.
 */
public abstract class PostStage extends FragmentNavigationItem {

    public PostStage(String str) {
        super(str);
    }

    /**
     * The stages of a post, in order: its body, then for a car-logbook post its info and feedback,
     * for any other its targeting, and its publish details last. With templates saved, a post
     * whose draft has gone on to publishing has only the progress stage.
     */
    public static List<PostStage> list(int postType, long carId, boolean hasSavedPost, boolean saveTemplate) {
        // Example: saveTemplate true with hasSavedPost false yields only Progress; with
        // saveTemplate false the full list is built whatever hasSavedPost is.
        if (saveTemplate && !hasSavedPost) {
            // Collections.singletonList is immutable, so callers cannot add to this result, unlike
            // the ArrayList built below.
            return Collections.singletonList(new Progress(postType, carId));
        }
        // A capacity of 4 fits either branch: Body, Info, Feedback and PublishDetails make four
        // entries for a car post, and Body, Targeting and PublishDetails make three otherwise.
        List<PostStage> stages = new ArrayList<>(4);
        stages.add(new Body(postType, carId));
        // Only the exact TYPE_CAR value takes this branch; every other post type, unknown ones
        // included, gets Targeting.
        if (postType == PostTemplateModel.TYPE_CAR) {
            stages.add(new Info(postType, carId));
            stages.add(new Feedback(postType, carId));
        } else {
            stages.add(new Targeting(postType, carId));
        }
        // Added after either branch, so PublishDetails is always the last entry of a full list.
        stages.add(new PublishDetails(postType, carId));
        return stages;
    }

    /**
     * Stage with the route key post_blocked. list never returns it, and unlike Body it has no
     * getters, so its fields are only visible through equals, hashCode and toString.
     */
    public static final class Blocked extends PostStage {
        private final long carId;
        private final int postType;

        public Blocked(int postType, long carId) {
            super("post_blocked");
            this.postType = postType;
            this.carId = carId;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Blocked)) {
                return false;
            }
            Blocked blocked = (Blocked) other;
            // Both fields must match. A different stage class with the same values is never equal,
            // since this class is final and the instanceof check rejects it.
            if (this.postType != blocked.postType) {
                return false;
            }
            return this.carId == blocked.carId;
        }

        public final int hashCode() {
            // Example: postType 1 and carId 5 give 1 * 31 + 5 = 36. For carId 1L << 32 the shift
            // brings the high half down to 1 and the cast keeps the low 32 bits of the XOR, also
            // 1, so it hashes like carId 1.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Blocked(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * First entry of every list result except the single Progress one.
     */
    public static final class Body extends PostStage {
        private final long carId;
        private final int postType;

        public Body(int postType, long carId) {
            super("post_body");
            this.postType = postType;
            this.carId = carId;
        }

        public final long getCarId() {
            return this.carId;
        }

        public final int getPostType() {
            return this.postType;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Body)) {
                return false;
            }
            Body body = (Body) other;
            // Equality ignores the route key, which is the same for every Body anyway.
            if (this.postType != body.postType) {
                return false;
            }
            return this.carId == body.carId;
        }

        public final int hashCode() {
            // Same folding scheme as Blocked; carId -1 folds to 0, because its two halves cancel
            // in the XOR.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Body(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * Stage that list adds only for TYPE_CAR posts, after Info and before PublishDetails.
     */
    public static final class Feedback extends PostStage {
        private final long carId;
        private final int postType;

        public Feedback(int postType, long carId) {
            super("post_feedback");
            this.postType = postType;
            this.carId = carId;
        }

        public final long getCarId() {
            return this.carId;
        }

        public final int getPostType() {
            return this.postType;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Feedback)) {
                return false;
            }
            Feedback feedback = (Feedback) other;
            if (this.postType != feedback.postType) {
                return false;
            }
            return this.carId == feedback.carId;
        }

        public final int hashCode() {
            // Equal Feedback stages share both fields, so they share this hash too.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Feedback(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * Stage that list adds only for TYPE_CAR posts, right after Body.
     */
    public static final class Info extends PostStage {
        private final long carId;
        private final int postType;

        public Info(int postType, long carId) {
            super("post_info");
            this.postType = postType;
            this.carId = carId;
        }

        public final long getCarId() {
            return this.carId;
        }

        public final int getPostType() {
            return this.postType;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Info)) {
                return false;
            }
            Info info = (Info) other;
            if (this.postType != info.postType) {
                return false;
            }
            return this.carId == info.carId;
        }

        public final int hashCode() {
            // Consistent with equals above, because both use postType and carId only.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Info(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * The only stage list returns when saveTemplate is set and hasSavedPost is not. Like Blocked
     * it has no getters.
     */
    public static final class Progress extends PostStage {
        private final long carId;
        private final int postType;

        public Progress(int postType, long carId) {
            super("post_progress");
            this.postType = postType;
            this.carId = carId;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Progress)) {
                return false;
            }
            Progress progress = (Progress) other;
            if (this.postType != progress.postType) {
                return false;
            }
            return this.carId == progress.carId;
        }

        /**
         * Same 31-multiplier scheme as the other stages, so a Progress and a Body with equal
         * fields hash alike but are never equal.
         */
        public final int hashCode() {
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Progress(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * Always the last stage of a full list. Its route key is post_other rather than a key matching
     * the class name.
     */
    public static final class PublishDetails extends PostStage {
        private final long carId;
        private final int postType;

        public PublishDetails(int postType, long carId) {
            super("post_other");
            this.postType = postType;
            this.carId = carId;
        }

        public final long getCarId() {
            return this.carId;
        }

        public final int getPostType() {
            return this.postType;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PublishDetails)) {
                return false;
            }
            PublishDetails publishDetails = (PublishDetails) other;
            if (this.postType != publishDetails.postType) {
                return false;
            }
            return this.carId == publishDetails.carId;
        }

        public final int hashCode() {
            // Equal fields give equal hashes, as equals requires.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "PublishDetails(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }

    /**
     * Stage that list adds for every post type other than TYPE_CAR, between Body and
     * PublishDetails.
     */
    public static final class Targeting extends PostStage {
        private final long carId;
        private final int postType;

        public Targeting(int postType, long carId) {
            super("post_targeting");
            this.postType = postType;
            this.carId = carId;
        }

        public final long getCarId() {
            return this.carId;
        }

        public final int getPostType() {
            return this.postType;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Targeting)) {
                return false;
            }
            Targeting targeting = (Targeting) other;
            if (this.postType != targeting.postType) {
                return false;
            }
            return this.carId == targeting.carId;
        }

        public final int hashCode() {
            // Uses the same hash scheme as the other stages.
            int hashCode = this.postType * 31;
            long j = this.carId;
            return hashCode + ((int) (j ^ (j >>> 32)));
        }

        public final String toString() {
            return "Targeting(postType=" + this.postType + ", carId=" + this.carId + ")";
        }
    }
}
