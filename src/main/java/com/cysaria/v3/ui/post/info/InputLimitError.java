/*
 * Value object carrying the maximum allowed value for an input.
 */
package com.cysaria.v3.ui.post.info;

public final class InputLimitError {
    public final int maxValue;

    public InputLimitError(int i) {
        this.maxValue = i;
    }

    @Override
    public final String toString() {
        return "InputLimitError(maxValue=" + this.maxValue + ")";
    }

    @Override
    public final int hashCode() {
        // The int itself serves as the hash, consistent with equals; two errors with maxValue 50
        // are equal and both hash to 50.
        return this.maxValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputLimitError)) {
            return false;
        }
        if (this.maxValue != ((InputLimitError) obj).maxValue) {
            return false;
        }
        return true;
    }
}
