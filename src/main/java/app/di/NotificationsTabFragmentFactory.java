/*
 * Makes the NotificationsTabFragment injector subcomponent, and each create builds a new one that
 * constructs its own view-model ProviderFactory.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_NotificationsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;

public final class NotificationsTabFragmentFactory implements AndroidModule_NotificationsTabFragment.NotificationsTabFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public NotificationsTabFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The cast and getClass reject null or a wrong type by throwing, before anything is built.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((NotificationsTabFragment) obj).getClass();
        return new NotificationsTabFragmentComponent(appComponent);
    }
}
