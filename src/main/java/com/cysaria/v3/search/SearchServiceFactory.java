/*
 * Builds a new object on each get call, choosing its class by the type code fixed at construction
 * and passing it an IsAuthorized taken from the wrapped provider.
 */
package com.cysaria.v3.search;

import com.cysaria.v3.auth.domain.IsAuthorized;
import com.cysaria.v3.url.CustomUrlViewModel;

import javax.inject.Provider;

public final class SearchServiceFactory implements Provider<Object> {
    public final int type;
    public final Provider<IsAuthorized> serviceFactory;

    public SearchServiceFactory(Provider<IsAuthorized> serviceFactory, int type) {
        this.type = type;
        this.serviceFactory = serviceFactory;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int type = this.type;
        Provider<IsAuthorized> serviceFactory = this.serviceFactory;
        // Type 0 yields a SearchStateHolder, and every other value, negatives included, yields a
        // CustomUrlViewModel, so callers must cast the Object result to the class they expect.
        switch (type) {
            case 0:
                IsAuthorized isAuthorized = (IsAuthorized) serviceFactory.get();
                return new SearchStateHolder(isAuthorized);
            default:
                IsAuthorized isAuthorized2 = (IsAuthorized) serviceFactory.get();
                return new CustomUrlViewModel(isAuthorized2);
        }
    }
}
