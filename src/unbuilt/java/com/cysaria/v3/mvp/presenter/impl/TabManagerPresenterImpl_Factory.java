/*
 * Builds a TabManagerPresenterImpl on each get call from five providers: auth logic, drive logic,
 * update logic, the notification permission use case and logout. The providers are only stored by
 * create and the constructor and are read when get runs. Their values then go to newInstance,
 * which calls the presenter constructor in the same order.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.auth.domain.LogoutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabManagerPresenterImpl_Factory implements Factory {
    private final Provider authLogicProvider;
    private final Provider drive2LogicProvider;
    private final Provider logoutProvider;
    private final Provider postNotificationsUseCaseProvider;
    private final Provider updateLogicProvider;

    /**
     * Fields are declared alphabetically, but the parameter order here is auth, drive, update,
     * notifications, logout, and create, newInstance and get all follow it. Swapping two arguments
     * of different types still compiles because Provider is raw, and only fails at get with
     * ClassCastException.
     */
    public TabManagerPresenterImpl_Factory(Provider authLogicProvider, Provider drive2LogicProvider, Provider updateLogicProvider, Provider postNotificationsUseCaseProvider, Provider logoutProvider) {
        this.authLogicProvider = authLogicProvider;
        this.drive2LogicProvider = drive2LogicProvider;
        this.updateLogicProvider = updateLogicProvider;
        this.postNotificationsUseCaseProvider = postNotificationsUseCaseProvider;
        this.logoutProvider = logoutProvider;
    }

    public static TabManagerPresenterImpl_Factory create(Provider authLogicProvider, Provider drive2LogicProvider, Provider updateLogicProvider, Provider postNotificationsUseCaseProvider, Provider logoutProvider) {
        return new TabManagerPresenterImpl_Factory(authLogicProvider, drive2LogicProvider, updateLogicProvider, postNotificationsUseCaseProvider, logoutProvider);
    }

    /**
     * Static, so callers holding all five dependencies can construct the presenter without the
     * providers.
     */
    public static TabManagerPresenterImpl newInstance(AuthLogic authLogic, Drive2Logic drive2Logic, UpdateLogic updateLogic, PostNotificationsPermissionUseCase postNotificationsPermissionUseCase, LogoutUseCase logoutUseCase) {
        return new TabManagerPresenterImpl(authLogic, drive2Logic, updateLogic, postNotificationsPermissionUseCase, logoutUseCase);
    }

    @Override
    public TabManagerPresenterImpl get() {
        // Each provider is read once per call, left to right; if one throws, the presenter is not
        // built.
        return newInstance((AuthLogic) this.authLogicProvider.get(), (Drive2Logic) this.drive2LogicProvider.get(), (UpdateLogic) this.updateLogicProvider.get(), (PostNotificationsPermissionUseCase) this.postNotificationsUseCaseProvider.get(), (LogoutUseCase) this.logoutProvider.get());
    }
}
