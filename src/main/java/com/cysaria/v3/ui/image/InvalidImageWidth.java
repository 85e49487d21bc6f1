/*
 * Value object holding a width and the width required, read through the InvalidImageSize getters.
 * Equality needs both numbers to match, and the hash is built from the same two fields, so equal
 * objects always hash alike.
 */
package com.cysaria.v3.ui.image;

public final class InvalidImageWidth extends InvalidImageSize {

    public final int size;
    public final int requiredSize;

    public InvalidImageWidth(int size, int requiredSize) {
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
        if (!(other instanceof InvalidImageWidth)) return false;
        InvalidImageWidth iiw = (InvalidImageWidth) other;
        return this.size == iiw.size && this.requiredSize == iiw.requiredSize;
    }

    public final int hashCode() {
        // Example: size 100 and requiredSize 200 give 100 * 31 + 200 = 3300; large values wrap
        // around in int arithmetic.
        return this.size * 31 + this.requiredSize;
    }

    public final String toString() {
        return "InvalidImageWidth(size=" + this.size + ", requiredSize=" + this.requiredSize + ")";
    }
}
