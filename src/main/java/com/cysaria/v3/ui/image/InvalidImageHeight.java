/*
 * Value object holding a height and the height required, read through the InvalidImageSize
 * getters. Two instances are equal exactly when both numbers match, and hashCode combines the same
 * two fields, so it stays consistent with equals.
 */
package com.cysaria.v3.ui.image;

public final class InvalidImageHeight extends InvalidImageSize {

    public final int size;
    public final int requiredSize;

    public InvalidImageHeight(int size, int requiredSize) {
        this.size = size;
        this.requiredSize = requiredSize;
    }

    @Override
    public final int getRequiredSize() {
        return this.requiredSize;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InvalidImageHeight)) return false;
        InvalidImageHeight image = (InvalidImageHeight) other;
        return this.size == image.size && this.requiredSize == image.requiredSize;
    }

    public final int hashCode() {
        // Example: size 300 and requiredSize 400 give 300 * 31 + 400 = 9700; for large values the
        // int arithmetic wraps around without error.
        return this.size * 31 + this.requiredSize;
    }

    public final String toString() {
        return "InvalidImageHeight(size=" + this.size + ", requiredSize=" + this.requiredSize + ")";
    }
}
