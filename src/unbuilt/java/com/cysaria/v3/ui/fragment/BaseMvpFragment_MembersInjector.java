/*
 * Assigns the EventBus that BaseMvpFragment registers in onStart by writing its protected field
 * directly.
 */
package com.cysaria.v3.ui.fragment;

import com.cysaria.v3.mvp.core.PresenterImpl;

import org.greenrobot.eventbus.EventBus;

public final class BaseMvpFragment_MembersInjector<P extends PresenterImpl> {

    public static <P extends PresenterImpl> void injectEventBus(BaseMvpFragment<P> instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

}
