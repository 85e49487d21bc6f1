package com.cysaria.v3;

import android.content.Context;

import analytics.PostAnalytics;
import api.ApiService;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.v3.auth.domain.ClearAuthUseCase;
import com.cysaria.v3.auth.domain.LogoutUseCase;
import com.cysaria.widget.CarOfTheDayUseCase;

import inject.Provider;
import internal.Factory;
import internal.InternalProvider;
import net.HttpClient;
import review.ReviewUseCase;

/**
 * kind selects the product: 0 ReviewPresenter, 1 LogoutUseCase, 2 CarOfTheDayUseCase, any other
 * value PostAnalytics.
 */
public final class TabManagerFactory implements Factory {
    public final Provider firstProvider;
    // Selects which dependency get() builds.
    public final int kind;
    public final InternalProvider secondProvider;
    public final Factory thirdProvider;

    public TabManagerFactory(Provider firstProvider, InternalProvider secondProvider, Factory thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ReviewPresenter((AuthLogic) this.firstProvider.get(), (UpdateLogic) this.secondProvider.get(), (ReviewUseCase) this.thirdProvider.get());
            case 1:
                return new LogoutUseCase((ApiService) this.firstProvider.get(), (ApiPrefs) this.secondProvider.get(), (ClearAuthUseCase) this.thirdProvider.get());
            case 2:
                return new CarOfTheDayUseCase((Context) this.firstProvider.get(), (ApiService) this.secondProvider.get(), (UpdatePrefs) this.thirdProvider.get());
            default:
                HttpClient httpClient = (HttpClient) this.firstProvider.get();
                // Both values are fetched and thrown away, so the providers are still invoked once
                // each, as in the other cases.
                this.secondProvider.get();
                this.thirdProvider.get();
                boolean booleanValue = Boolean.FALSE;
                // The base URL is fixed here, and the flag passed is always false.
                return new PostAnalytics(httpClient, "https://www.autoportal.example/", booleanValue);
        }
    }
}
