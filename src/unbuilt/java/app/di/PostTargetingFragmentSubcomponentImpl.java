package app.di;

import com.cysaria.dagger.AndroidModule_PostTargetingFragment;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment;
import com.cysaria.v3.ui.post.targeting.TargetingFactory;

import app.wiring.ServiceFactory;

/**
 * Injects PostTargetingFragment. The provider graph is built once per subcomponent, so every
 * inject() through this instance shares targetingProvider.
 */
public final class PostTargetingFragmentSubcomponentImpl implements AndroidModule_PostTargetingFragment.PostTargetingFragmentSubcomponent {
  public final AppComponent component;

  public final PostViewModel targetingProvider;

  public PostTargetingFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the targeting factory and its holder
    final ServiceFactory actionWrapperProvider = new ServiceFactory(component.actionWrapper, 5);
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    // The use case depends on both the publish logic and the wrapped action provider, so those two
    // must exist before this line.
    final androidx.work.impl.model.v_2 summaryPreviewUseCaseProvider = new androidx.work.impl.model.v_2(12, publishLogicProvider, actionWrapperProvider);
    final TargetingFactory targetingProviderProvider = new TargetingFactory(summaryPreviewUseCaseProvider);
    // Later code reads only the value field of this holder, and injectPicker casts it to
    // TargetingFactory. The wrapped object must stay that type.
    this.targetingProvider = new PostViewModel(6, targetingProviderProvider);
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
    fragment.dispatchingInjector = component.createDispatchingInjector();
    fragment.timeProvider = (A7.e_2) component.timeProvider.get();
    fragment.analyticsManager = component.getAnalyticsManager();
  }

  private void injectPicker(PostTargetingFragment fragment, AppComponent component) {
    // The presenter is fetched but not stored. The get() call still runs, so any provider side
    // effect still happens.
    AuthPresenter presenter = (AuthPresenter) component.authPresenter.get();
    fragment.viewModelFactory = (TargetingFactory) targetingProvider.value;
  }
}
