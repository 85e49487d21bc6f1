/*
 * Injects a snap add-comment fragment with its base fields and a provider of comment view models.
 * The constructor builds one MultiSwitchingProvider over the component's update and publish logic
 * factories. inject() sets injector, event bus and analytics first, then hands over that provider.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_SnapCommentFragment;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.dagger.LogicModule_ProvideUpdateLogicFactory;
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment;
import org.greenrobot.eventbus.EventBus;

public final class SnapAddCommentFragmentSubcomponentImpl implements AndroidModule_SnapCommentFragment.SnapAddCommentFragmentSubcomponent {
  public final AppComponent component;

  public final MultiSwitchingProvider commentLogicProvider;

  public SnapAddCommentFragmentSubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the comment model provider
    final LogicModule_ProvideUpdateLogicFactory updateLogicProvider = component.updateLogic;
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    // Id 2 picks the SnapAddCommentViewModel branch, which casts the first provider to the update
    // logic factory and the second to the publish logic factory, so this argument order is
    // required.
    this.commentLogicProvider = new MultiSwitchingProvider(updateLogicProvider, publishLogicProvider, 2);
  }

  @Override
  public final void inject(Object instance) {
    SnapAddCommentFragment fragment = (SnapAddCommentFragment) instance;
    injectFragment(fragment);
    injectBtb(fragment);
  }

  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private void injectFragment(SnapAddCommentFragment fragment) {
    fragment.injector = component.createDispatchingInjector();
    fragment.eventBus = (EventBus) component.appModuleSourceProvider.get();
    fragment.analytics = component.getAnalyticsManager();
  }

  private void injectBtb(SnapAddCommentFragment fragment) {
    // The fragment receives the provider itself, so each get() on it builds a new
    // SnapAddCommentViewModel.
    fragment.multiSwitchingProvider = (javax.inject.Provider) commentLogicProvider;
  }
}
