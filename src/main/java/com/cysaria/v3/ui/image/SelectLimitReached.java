/*
 * Stateless marker with one shared INSTANCE; any two objects of this class are equal, and the
 * fixed hash agrees with that.
 */
package com.cysaria.v3.ui.image;

import com.cysaria.v3.TabManagerBase;

public final class SelectLimitReached extends TabManagerBase {

    public static final SelectLimitReached INSTANCE = new SelectLimitReached();

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof SelectLimitReached;
    }

    public final int hashCode() {
        return -677622926;
    }

    public final String toString() {
        return "SelectLimitReached";
    }
}
