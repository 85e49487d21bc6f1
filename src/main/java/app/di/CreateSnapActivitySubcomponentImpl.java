/*
 * Injects a CreateSnapActivity from the shared AppComponent. The constructor builds one SnapHolder
 * that wraps a SnapHandler over the publish logic and a PublishUseCaseHolder over the context
 * provider. Each inject call then sets the activity's injector, analytics, event bus and gallery
 * adapter.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CreateSnapActivity;
import com.cysaria.publish.domain.PublishUseCaseHolder;
import com.cysaria.v3.ui.snap.CreateSnapActivity;
import com.cysaria.v3.ui.snap.SnapHolder;
import handlers.SnapHandler;
import org.greenrobot.eventbus.EventBus;

public final class CreateSnapActivitySubcomponentImpl implements AndroidModule_CreateSnapActivity.CreateSnapActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory<SnapHolder> snapProvider;

    public CreateSnapActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        this.snapProvider = new ProviderFactory<>(6, new SnapHolder(
                new SnapHandler(component.publishLogic,
                        new ProviderFactory<PublishUseCaseHolder>(6, new PublishUseCaseHolder((javax.inject.Provider) component.contextProvider)))
        ));
    }

    @Override
    public final void inject(Object instance) {
        CreateSnapActivity activity = (CreateSnapActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // Reads snapProvider's delegate field directly instead of calling get, and casts it to
        // SnapHolder; a value of another type throws ClassCastException.
        activity.galleryAdapter = (SnapHolder) snapProvider.delegate;
    }
}
