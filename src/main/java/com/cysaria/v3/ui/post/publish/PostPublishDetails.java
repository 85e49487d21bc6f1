/*
 * Immutable value holding the two publish options, comments allowed and public visibility, with
 * value equality over both flags.
 */
package com.cysaria.v3.ui.post.publish;

public final class PostPublishDetails {

    public final boolean isCommentsEnabled;

    public final boolean isPublic;

    public PostPublishDetails(boolean isCommentsEnabled, boolean isPublic) {
        this.isCommentsEnabled = isCommentsEnabled;
        this.isPublic = isPublic;
    }

    public final int hashCode() {
        // Uses Boolean's hash values, 1231 for true and 1237 for false. With both flags true the
        // result is 1231 * 31 + 1231 = 39392. The 31 multiplier keeps (true, false), which gives
        // 39398, apart from (false, true), which gives 39578.
        return (this.isCommentsEnabled ? 1231 : 1237) * 31 + (this.isPublic ? 1231 : 1237);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostPublishDetails)) {
            return false;
        }
        PostPublishDetails postPublishDetails = (PostPublishDetails) obj;
        return this.isCommentsEnabled == postPublishDetails.isCommentsEnabled && this.isPublic == postPublishDetails.isPublic;
    }

    public final String toString() {
        return "PostPublishDetails(isCommentsEnabled=" + this.isCommentsEnabled + ", isPublic=" + this.isPublic + ")";
    }
}
