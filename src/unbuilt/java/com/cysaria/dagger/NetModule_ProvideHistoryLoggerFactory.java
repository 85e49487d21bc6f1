/*
 * Supplies a DriveHttpLogInterceptor.HistoryLogger that NetModule.provideHistoryLogger builds from
 * an ApiHistoryLogger. get pulls the ApiHistoryLogger from the stored Provider2 and passes it,
 * with the module, to the static provideHistoryLogger. There, the module's result is passed to
 * G_2.f and then returned unchanged; the return value of that call is not used.
 */
package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.api.DriveHttpLogInterceptor;

import app.database.ApiHistoryLogger;

import factory.Factory;

import provider.Provider2;

public final class NetModule_ProvideHistoryLoggerFactory implements Factory<DriveHttpLogInterceptor.HistoryLogger> {
    private final NetModule module;

    private final Provider2<ApiHistoryLogger> logDaoProvider;

    public NetModule_ProvideHistoryLoggerFactory(NetModule module,
            Provider2<ApiHistoryLogger> logDaoProvider) {
        this.module = module;
        this.logDaoProvider = logDaoProvider;
    }

    @Override
    public DriveHttpLogInterceptor.HistoryLogger get() {
        // Every get asks logDaoProvider again and reruns the module method.
        return provideHistoryLogger(module, logDaoProvider.get());
    }

    public static NetModule_ProvideHistoryLoggerFactory create(NetModule module,
                                                               Provider2<ApiHistoryLogger> logDaoProvider) {
        return new NetModule_ProvideHistoryLoggerFactory(module, logDaoProvider);
    }

    public static DriveHttpLogInterceptor.HistoryLogger provideHistoryLogger(NetModule instance, ApiHistoryLogger logDao) {
        DriveHttpLogInterceptor.HistoryLogger historyLogger = instance.provideHistoryLogger(logDao);
        G_2.f(historyLogger);
        return historyLogger;
    }
}
