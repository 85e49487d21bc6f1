/*
 * Creates the PostInfoFragment injector subcomponent, and each create call builds a new one with
 * its own PostInfoWorkHolder.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostInfoFragment;
import com.cysaria.v3.ui.post.info.PostInfoFragment;

public final class PostInfoFragmentFactory implements AndroidModule_PostInfoFragment.PostInfoFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostInfoFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Null or a wrong type throws at the check below.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostInfoFragment) obj).getClass();
        return new PostInfoFragmentComponent(appComponent);
    }
}
