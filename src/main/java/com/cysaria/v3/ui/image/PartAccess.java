/*
 * Image selector event carrying a timestamp; two events are equal when their timestamps match.
 */
package com.cysaria.v3.ui.image;

public final class PartAccess extends ImageSelectorEvent {

    public final long timestamp;

    public PartAccess(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int hashCode() {
        // Folds the 64-bit value into an int by XORing its high and low halves, the same result
        // Long.hashCode gives.
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartAccess)) return false;
        PartAccess partAccess = (PartAccess) o;
        return timestamp == partAccess.timestamp;
    }

    public final String toString() {
        return "PartAccess(timestamp=" + this.timestamp + ")";
    }
}
