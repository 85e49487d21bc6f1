/*
 * Creates the PostFeedbackFragment injector subcomponent, building a fresh PostFeedbackWorkHolder
 * with each create call.
 */
package app.di;

import dagger.android.AndroidInjector;
import com.cysaria.dagger.AndroidModule_PostFeedbackFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment;

public final class PostFeedbackFragmentFactory implements AndroidModule_PostFeedbackFragment.PostFeedbackFragmentSubcomponent.Factory {
    public final AppComponent appComponent;

    public PostFeedbackFragmentFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The cast and the getClass call throw on null or a wrongly typed argument before
     * construction.
     */
    @Override
    public final AndroidInjector create(Object obj) {
        ((PostFeedbackFragment) obj).getClass();
        return new PostFeedbackFragmentComponent(appComponent);
    }
}
