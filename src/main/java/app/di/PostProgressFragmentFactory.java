/*
 * Creates the PostProgressFragment injector subcomponent, giving it only the AppComponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostProgressFragment;
import com.cysaria.v3.ui.post.progress.PostProgressFragment;

public final class PostProgressFragmentFactory implements AndroidModule_PostProgressFragment.PostProgressFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostProgressFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The cast and the getClass call make null or a wrongly typed argument throw before any
     * component exists.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostProgressFragment) obj).getClass();
        return new PostProgressFragmentComponent(appComponent);
    }
}
