/*
 * Produces a MoreTabFragment injector subcomponent, and each create call builds a new one along
 * with a new MultiSwitchingProvider.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_MoreTabFragment;
import com.cysaria.tab.more.MoreTabFragment;

public final class MoreTabFragmentFactory implements AndroidModule_MoreTabFragment.MoreTabFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public MoreTabFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Null or an argument that is not a MoreTabFragment throws at the cast-and-getClass check.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((MoreTabFragment) obj).getClass();
        return new MoreTabFragmentComponent(appComponent);
    }
}
