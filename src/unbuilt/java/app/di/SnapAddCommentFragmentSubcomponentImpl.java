package app.di;

import com.cysaria.dagger.AndroidModule_SnapCommentFragment;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment;

/**
 * Injects SnapAddCommentFragment. The comment model provider is built once and shared across
 * inject() calls.
 */
public final class SnapAddCommentFragmentSubcomponentImpl implements AndroidModule_SnapCommentFragment.SnapAddCommentFragmentSubcomponent {
  public final AppComponent component;

  public final MultiSwitchingProvider commentLogicProvider;

  public SnapAddCommentFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the comment model provider
    final LogicModule_ProvideUpdateLogicFactory updateLogicProvider = component.updateLogic;
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    // Id 2 makes the provider build a SnapCommentModel. The order must be update logic first, then
    // publish logic, to match the casts in MultiSwitchingProvider.
    this.commentLogicProvider = new MultiSwitchingProvider(updateLogicProvider, publishLogicProvider, 2);
  }

  @Override
  public final void inject(Object instance) {
    SnapAddCommentFragment fragment = (SnapAddCommentFragment) instance;
    injectFragment(fragment);
    // Base fields first, then the view model factory.
    injectBtb(fragment);
  }

  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private void injectFragment(SnapAddCommentFragment fragment) {
    fragment.dispatchingInjector = component.createDispatchingInjector();
    fragment.timeProvider = (A7.e_2) component.timeProvider.get();
    fragment.analyticsManager = component.getAnalyticsManager();
  }

  private void injectBtb(SnapAddCommentFragment fragment) {
    // The presenter is fetched but not stored. The provider still runs.
    AuthPresenter presenter = (AuthPresenter) component.authPresenter.get();
    // The fragment receives the provider itself, so each get() on it builds a new
    // SnapCommentModel.
    fragment.viewModelFactory = commentLogicProvider;
  }
}
