/*
 * Builds the create-post wiring once per subcomponent and hands it to each activity injected
 * through it. The constructor joins four inputs into one CreatePostFactory: a car-blocked check
 * over the component's update prefs, a PublishUseCaseHolder over the application context, the
 * component's publish logic and its appInfoFactory config. It then wraps that factory in a
 * ProviderFactory. inject() sets the base fields first and the post factory second.
 */
package app.di;

import com.cysaria.dagger.AndroidModule_CreatePostActivity;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.domain.logic.IsCarBlockedUseCase_Factory;
import com.cysaria.publish.domain.PublishUseCaseHolder;
import com.cysaria.v3.ui.post.CreatePostActivity;
import com.cysaria.v3.ui.post.CreatePostFactory;

import org.greenrobot.eventbus.EventBus;

public final class CreatePostActivitySubcomponentImpl implements AndroidModule_CreatePostActivity.CreatePostActivitySubcomponent {
  public final AppComponent component;

  /**
   * Holds the one CreatePostFactory that every inject() on this subcomponent hands out, read back
   * through its delegate field.
   */
  public final ProviderFactory<CreatePostFactory> postProvider;

  public CreatePostActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the post creation factory and its holder
    final IsCarBlockedUseCase_Factory isCarBlockedUseCaseProvider = IsCarBlockedUseCase_Factory.create((dagger.internal.Provider) component.updatePrefsBinding);
    // The publish repository holder needs the application context.
    final ProviderFactory<PublishUseCaseHolder> useCaseProvider = new ProviderFactory<>(6, new PublishUseCaseHolder((javax.inject.Provider) component.contextProvider));
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    final ConfigValueProvider saveTemplateConfigProvider = component.appInfoFactory;
    // Every argument is a provider, so this constructor resolves no dependency itself.
    final CreatePostFactory viewStateProvider = new CreatePostFactory(publishLogicProvider, isCarBlockedUseCaseProvider, useCaseProvider, (javax.inject.Provider) saveTemplateConfigProvider);
    this.postProvider = new ProviderFactory<>(6, viewStateProvider);
  }

  @Override
  public final void inject(Object instance) {
    CreatePostActivity activity = (CreatePostActivity) instance;
    injectActivity(activity);
    injectPost(activity);
  }

  private void injectActivity(CreatePostActivity activity) {
    activity.injector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analytics = component.getAnalyticsManager();
    activity.eventBus = (EventBus) component.appModuleSourceProvider.get();
  }

  private void injectPost(CreatePostActivity activity) {
    // The delegate is the CreatePostFactory stored at construction, so activities injected through
    // the same subcomponent share one instance, and the cast requires the wrapped object to stay
    // that type.
    activity.postFactory = (CreatePostFactory) postProvider.delegate;
  }
}
