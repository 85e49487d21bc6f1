package com.cysaria.v3.arch.navigation;

import com.google.android.gms.common.api.k_2;

import java.io.Serializable;

/**
 * Serializable, so subclasses must also keep their own fields serializable.
 */
public abstract class FragmentNavigationItem implements Serializable {
    private final String tag;

    public FragmentNavigationItem(String tag) {
        // The tag is checked before storage, so getTag is never expected to return a missing
        // value.
        k_2.j(tag, "tag");
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }
}
