/*
 * Serializable base for navigation entries holding a fixed, non-null tag; a null tag throws before
 * the field is assigned.
 */
package com.cysaria.v3.arch.navigation;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public abstract class FragmentNavigationItem implements Serializable {
    private final String tag;

    public FragmentNavigationItem(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
