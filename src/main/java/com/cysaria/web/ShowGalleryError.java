/*
 * Stateless view event for a gallery error. INSTANCE is the shared object, and because equals
 * accepts any ShowGalleryError, other instances would still compare equal.
 */
package com.cysaria.web;

import com.cysaria.v3.arch.ViewEvent;

public final class ShowGalleryError implements ViewEvent {
    public static final ShowGalleryError INSTANCE = new ShowGalleryError();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof ShowGalleryError);
    }

    public int hashCode() {
        return -1362337474;
    }

    public String toString() {
        return "ShowGalleryError";
    }
}
