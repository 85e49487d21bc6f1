/*
 * Writes the given presenter straight into CustomUrlFragment's presenter field.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;

public final class CustomUrlFragment_MembersInjector {
    public static void injectPresenter(CustomUrlFragment instance, CustomUrlPresenterImpl presenter) {
        instance.presenter = presenter;
    }
}
