package app.di;

import com.cysaria.dagger.AndroidModule_PostTargetingFragment;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment;
import com.cysaria.v3.ui.post.targeting.PostTargetingHolder;
import org.greenrobot.eventbus.EventBus;

import app.wiring.ServiceFactory;

/**
 * Injects PostTargetingFragment. The provider graph is built once per subcomponent, so every
 * inject() through this instance shares targetingProvider.
 */
public final class PostTargetingFragmentSubcomponentImpl implements AndroidModule_PostTargetingFragment.PostTargetingFragmentSubcomponent {
  public final AppComponent component;

  public final ProviderFactory<PostTargetingHolder> targetingProvider;

  public PostTargetingFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the targeting factory and its holder
    final ServiceFactory postLimitsProvider = new ServiceFactory(component.updatePrefsBinding, 5);
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    // The holder depends on both the publish logic and the post limits provider, so those two
    // must exist before this line.
    final PostTargetingHolder targetingProviderProvider = new PostTargetingHolder(publishLogicProvider, (javax.inject.Provider) postLimitsProvider);
    // Later code reads only the delegate field of this holder, and injectPicker casts it to
    // PostTargetingHolder. The wrapped object must stay that type.
    this.targetingProvider = new ProviderFactory<>(6, targetingProviderProvider);
  }

  @Override
  public final void inject(Object instance) {
    PostTargetingFragment fragment = (PostTargetingFragment) instance;
    injectFragment(fragment);
    // Runs after injectFragment, so the base fields are already set when the view model factory is
    // assigned.
    injectPicker(fragment, component);
  }

  private void injectFragment(PostTargetingFragment fragment) {
    fragment.injector = component.createDispatchingInjector();
    fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
    fragment.analytics = component.getAnalyticsManager();
  }

  private void injectPicker(PostTargetingFragment fragment, AppComponent component) {
    fragment.viewModelFactory = (PostTargetingHolder) targetingProvider.delegate;
  }
}
