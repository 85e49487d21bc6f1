/*
 * Builds splash and auth objects on demand from five injected providers, with kind, fixed at
 * construction, choosing the product in get(). Each get() call pulls fresh values from the
 * providers and constructs a new object, so the providers' own scoping decides whether
 * dependencies are shared. The five-argument constructor fixes kind to 2 and puts its providers
 * into the slots that the TabViewModel branch reads.
 */
package com.cysaria.splash.domain;

import app.cookies.AppCookieManager;

import android.content.Context;

import api.PublicApi;
import api.UserApi;

import com.cysaria.domain.api.ApiConfig;
import com.cysaria.domain.logic.PostNotificationsPermissionUseCase;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.domain.prefs.impl.RemotePrefs;
import com.cysaria.update.domain.UpdateUseCase;
import com.cysaria.v3.TabViewModel;
import com.cysaria.v3.auth.domain.ClearAuthUseCase;
import com.cysaria.v3.auth.domain.IsAuthorized;
import com.cysaria.v3.auth.domain.LoginUseCase;
import com.cysaria.v3.auth.domain.LogoutUseCase;
import com.cysaria.v3.user.domain.UserIdStorage;
import com.cysaria.web.domain.SetSessionCookie;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * One factory class for four types, picked by kind: 0 InitSource (the splash logic), 1 UpdateUseCase, 2
 * TabViewModel, any other value LoginUseCase.
 */
public final class SplashDomainFactory implements Factory {
    /**
     * The provider slots are positional and their meaning depends on kind: firstProvider supplies
     * PublicApi for kind 0, IsAuthorized for kinds 1 and 2, and Context otherwise.
     */
    public final Provider firstProvider;
    // Selects which dependency get() builds.
    public final int kind;
    public final Provider fifthProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public SplashDomainFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // The casts are the only check that the providers were wired for this kind; a mismatch
        // surfaces here as ClassCastException, not at construction.
        switch (this.kind) {
            case 0:
                return new InitSource((PublicApi) this.firstProvider.get(), (AppCookieManager) this.secondProvider.get(), (SetSessionCookie) this.thirdProvider.get(), (UpdateLogic) this.fourthProvider.get(), (RemotePrefs) this.fifthProvider.get());
            case 1:
                return new UpdateUseCase((IsAuthorized) this.firstProvider.get(), (UserApi) this.secondProvider.get(), (UpdatePrefs) this.thirdProvider.get(), (ApiPrefs) this.fourthProvider.get(), (ClearAuthUseCase) this.fifthProvider.get());
            case 2:
                // This branch passes fifthProvider as its second argument, so the argument order
                // differs from the slot order; a change to either must keep the two in step.
                return new TabViewModel((IsAuthorized) this.firstProvider.get(), (PostNotificationsPermissionUseCase) this.fifthProvider.get(), (LogoutUseCase) this.secondProvider.get(), (ClearAuthUseCase) this.thirdProvider.get(), (UpdateUseCase) this.fourthProvider.get());
            default:
                return new LoginUseCase((Context) this.firstProvider.get(), (PublicApi) this.secondProvider.get(), (ApiConfig) this.thirdProvider.get(), (UserIdStorage) this.fourthProvider.get(), (UpdateUseCase) this.fifthProvider.get());
        }
    }

    /**
     * Puts serviceFactory in slot one, permissionProvider in slot five, tabManagerFactory in slot
     * two, switchingProvider in slot three and splashDomainFactory in slot four. The kind 2 branch
     * then receives IsAuthorized, the permission use case, LogoutUseCase, ClearAuthUseCase and
     * UpdateUseCase from them, in that order.
     */
    public SplashDomainFactory(Provider serviceFactory, Provider permissionProvider, Provider tabManagerFactory, Provider switchingProvider, Provider splashDomainFactory) {
        this.kind = 2;
        this.firstProvider = serviceFactory;
        this.fifthProvider = permissionProvider;
        this.secondProvider = tabManagerFactory;
        this.thirdProvider = switchingProvider;
        this.fourthProvider = splashDomainFactory;
    }
}
