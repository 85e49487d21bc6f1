package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

/**
 * Builds a ChatsTabPresenter from providers for auth and Drive2 logic.
 */
public final class ChatsTabPresenter_Factory implements v6.b_2 {
    private final x6.a_2 authLogicProvider;
    private final x6.a_2 drive2LogicProvider;

    public ChatsTabPresenter_Factory(x6.a_2 authLogic, x6.a_2 drive2Logic) {
        this.authLogicProvider = authLogic;
        this.drive2LogicProvider = drive2Logic;
    }

    public static ChatsTabPresenter_Factory create(x6.a_2 authLogic, x6.a_2 drive2Logic) {
        return new ChatsTabPresenter_Factory(authLogic, drive2Logic);
    }

    public static ChatsTabPresenter newInstance(AuthLogic authLogic, Drive2Logic drive2Logic) {
        return new ChatsTabPresenter(authLogic, drive2Logic);
    }

    @Override
    public ChatsTabPresenter get() {
        // A new presenter is built on every call, with fresh provider lookups each time.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get());
    }
}
