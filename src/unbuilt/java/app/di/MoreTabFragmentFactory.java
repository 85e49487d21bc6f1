package app.di;

import app.injection.Injector;
import com.cysaria.dagger.AndroidModule_MoreTabFragment;
import com.cysaria.tab.more.MoreTabFragment;

/**
 * Creates a MoreTabFragmentComponent; the getClass call rejects null before construction.
 */
public final class MoreTabFragmentFactory implements AndroidModule_MoreTabFragment.MoreTabFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public MoreTabFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final Injector create(Object obj) {
        ((MoreTabFragment) obj).getClass();
        return new MoreTabFragmentComponent(appComponent);
    }
}
