/*
 * Creates the PostPublishDetailsFragment injector subcomponent, and each create call builds a new
 * one and a new PostPublishDetailsHolder.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostPublishDetailsFragment;
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment;

public final class PostPublishDetailsFragmentFactory implements AndroidModule_PostPublishDetailsFragment.PostPublishDetailsFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostPublishDetailsFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Null or a wrongly typed argument throws at the cast-and-getClass check before construction.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostPublishDetailsFragment) obj).getClass();
        return new PostPublishDetailsFragmentComponent(appComponent);
    }
}
