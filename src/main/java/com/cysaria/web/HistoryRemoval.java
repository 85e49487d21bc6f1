/*
 * Immutable value naming a range of history entries to remove, given as a start index and a count,
 * with equality over both fields.
 */
package com.cysaria.web;

public final class HistoryRemoval {

    public final int fromIndex;

    public final int count;

    public HistoryRemoval(int fromIndex, int count) {
        this.fromIndex = fromIndex;
        this.count = count;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryRemoval)) {
            return false;
        }
        HistoryRemoval historyRemoval = (HistoryRemoval) obj;
        return this.fromIndex == historyRemoval.fromIndex && this.count == historyRemoval.count;
    }

    public final int hashCode() {
        // For fromIndex 2 and count 3 this gives 2 * 31 + 3 = 65. int arithmetic wraps silently on
        // overflow, which only affects the hash.
        return (this.fromIndex * 31) + this.count;
    }

    public final String toString() {
        return "RemoveHistory(fromIndex=" + this.fromIndex + ", count=" + this.count + ")";
    }
}
