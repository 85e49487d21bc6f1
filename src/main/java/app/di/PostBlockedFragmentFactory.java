/*
 * Creates the PostBlockedFragment injector subcomponent, which carries only the AppComponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostBlockedFragment;
import com.cysaria.v3.ui.post.error.PostBlockedFragment;

public final class PostBlockedFragmentFactory implements AndroidModule_PostBlockedFragment.PostBlockedFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostBlockedFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * A null argument fails at getClass and a wrongly typed one fails at the cast, so neither
     * yields a component.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostBlockedFragment) obj).getClass();
        return new PostBlockedFragmentComponent(appComponent);
    }
}
