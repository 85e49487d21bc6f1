/*
 * Provider that builds one of two view models, chosen by the kind given at construction, and asks
 * the factory for the update logic on every get call.
 */
package com.cysaria.v3.content;

import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.ui.snap.album.SnapPickAlbumViewModel;

public final class LogicProvider implements javax.inject.Provider {
    public final int kind;
    public final LogicModule_ProvideUpdateLogicFactory logicFactory;

    public LogicProvider(LogicModule_ProvideUpdateLogicFactory factory, int kind) {
        this.kind = kind;
        this.logicFactory = factory;
    }

    // Builds the view model selected by kind, both backed by the update logic
    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return new AddContentViewModel((UpdateLogic) this.logicFactory.get());
            // Any kind other than 0, including negatives, yields the album view model.
            default:
                return new SnapPickAlbumViewModel((UpdateLogic) this.logicFactory.get());
        }
    }
}
