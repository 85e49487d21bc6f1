/*
 * Creates the PostBodyFragment injector subcomponent, and each create call builds a new one and so
 * a new PostBodyWorkHolder.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostBodyFragment;
import com.cysaria.v3.ui.post.body.PostBodyFragment;

public final class PostBodyFragmentFactory implements AndroidModule_PostBodyFragment.PostBodyFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostBodyFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Null or an argument that is not a PostBodyFragment throws at the check below.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostBodyFragment) obj).getClass();
        return new PostBodyFragmentComponent(appComponent);
    }
}
