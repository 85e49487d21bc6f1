package app.di;

import com.cysaria.dagger.AndroidModule_ThemeSettingsActivity;
import com.cysaria.v3.settings.ThemeSettingsActivity;
import com.cysaria.v3.settings.UiModeViewModel;
import org.greenrobot.eventbus.EventBus;

/**
 * Injects a ThemeSettingsActivity; the ui-mode view model provider is built once per
 * subcomponent and shared by its injections.
 */
public final class ThemeSettingsActivitySubcomponentImpl implements AndroidModule_ThemeSettingsActivity.ThemeSettingsActivitySubcomponent {
    public final AppComponent component;
    public final ProviderFactory<UiModeViewModel> themeProvider;

    public ThemeSettingsActivitySubcomponentImpl(AppComponent component) {
        this.component = component;
        // Kind 4 builds a UiModeViewModel over the app-wide ui-mode controller provider.
        this.themeProvider = new ProviderFactory<>(4, component.appPrefsContextFactory);
    }

    @Override
    public final void inject(Object instance) {
        // Throws ClassCastException for any other type.
        ThemeSettingsActivity activity = (ThemeSettingsActivity) instance;
        activity.injector = component.createDispatchingInjector();
        component.getAppPrefs();
        activity.analytics = component.getAnalyticsManager();
        // The source provider is raw; the cast throws ClassCastException for anything but an
        // EventBus.
        activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
        // The activity gets the provider itself, the same one for every activity this subcomponent
        // injects.
        activity.themeHelper = themeProvider;
    }
}
