/*
 * Dagger factory that reads up to three providers, whose meaning depends on kind, and constructs a
 * new object on each get(). The casts in each branch are the only check that the providers were
 * wired for that kind. A mismatch fails with ClassCastException when get() is called, not at
 * construction.
 */
package com.cysaria.v3;

import android.content.Context;

import analytics.Analytics;
import api.PublicApi;

import com.cysaria.android.integration.AnalyticsManager;
import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.v3.auth.domain.ClearAuthUseCase;
import com.cysaria.v3.auth.domain.LogoutUseCase;
import com.cysaria.widget.CarOfTheDayUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;
import review.ReviewUseCase;

/**
 * kind selects the product: 0 ReviewPresenter, 1 LogoutUseCase, 2 CarOfTheDayUseCase, any other
 * value Analytics.
 */
public final class TabManagerFactory implements Factory<Object> {
    /**
     * The slots are positional: firstProvider is an AuthLogic for kind 0, a PublicApi for kind 1,
     * a Context for kind 2 and an AnalyticsManager otherwise.
     */
    public final Provider firstProvider;
    // Selects which dependency get() builds.
    public final int kind;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public TabManagerFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The constructor receives AuthLogic, UpdateLogic and ReviewUseCase in slot order,
                // one from each provider.
                return new ReviewPresenter((AuthLogic) this.firstProvider.get(), (UpdateLogic) this.secondProvider.get(), (ReviewUseCase) this.thirdProvider.get());
            case 1:
                return new LogoutUseCase((PublicApi) this.firstProvider.get(), (ApiPrefs) this.secondProvider.get(), (ClearAuthUseCase) this.thirdProvider.get());
            case 2:
                return new CarOfTheDayUseCase((Context) this.firstProvider.get(), (PublicApi) this.secondProvider.get(), (UpdatePrefs) this.thirdProvider.get());
            default:
                // Only the AnalyticsManager from firstProvider is passed to the Analytics
                // constructor.
                AnalyticsManager tracker = (AnalyticsManager) this.firstProvider.get();
                this.secondProvider.get();
                this.thirdProvider.get();
                return new Analytics(tracker);
        }
    }
}
