/*
 * Copies dependencies from the AppComponent given at construction into an ImageSelectorActivity's
 * fields. Nothing is cached here: each inject call asks the AppComponent again for every value it
 * assigns.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;
import com.cysaria.dagger.AndroidModule_ImageSelectorActivity;
import com.cysaria.v3.ui.common.BaseInjectActivity;
import com.cysaria.v3.ui.image.ImageSelectorActivity;

public final class ImageSelectorActivityInjector implements AndroidModule_ImageSelectorActivity.ImageSelectorActivitySubcomponent {
    public final AppComponent appComponent;

    public ImageSelectorActivityInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object obj) {
        // Passing anything but an ImageSelectorActivity throws ClassCastException before any field
        // is set.
        BaseInjectActivity imageSelectorActivity = (ImageSelectorActivity) obj;
        AppComponent appComponent = this.appComponent;
        imageSelectorActivity.injector = appComponent.createDispatchingInjector();
        appComponent.getAppPrefs();
        imageSelectorActivity.analytics = appComponent.getAnalyticsManager();
        imageSelectorActivity.eventBus = (EventBus) appComponent.appModuleSourceProvider.get();
    }
}
