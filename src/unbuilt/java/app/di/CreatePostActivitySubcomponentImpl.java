package app.di;

import attachments.AttachmentRepository;

import com.cysaria.dagger.AndroidModule_CreatePostActivity;
import com.cysaria.dagger.LogicModule_ProvidePublishLogicFactory;
import com.cysaria.domain.logic.IsCarBlockedUseCase_Factory;
import com.cysaria.publish.domain.MediaUploadFactory;
import com.cysaria.v3.ui.post.CreatePostActivity;
import com.cysaria.v3.ui.post.CreatePostFactory;

import posting.CreatePostDelegate;

/**
 * Wires the post creation graph once per subcomponent. Every activity injected through it shares
 * the same postProvider.
 */
public final class CreatePostActivitySubcomponentImpl implements AndroidModule_CreatePostActivity.CreatePostActivitySubcomponent {
  public final AppComponent component;

  public final PostViewModel postProvider;

  public CreatePostActivitySubcomponentImpl(AppComponent component) {
    this.component = component;

    // Wire the post creation factory and its holder
    final IsCarBlockedUseCase_Factory isCarBlockedUseCaseProvider = IsCarBlockedUseCase_Factory.create(component.actionWrapper);
    final v6.c_2 applicationContextProvider = component.applicationContext;
    // The attachment repository needs the application context. The media upload factory below
    // builds on it.
    final AttachmentRepository attachmentRepositoryProvider = new AttachmentRepository(applicationContextProvider);
    final MediaUploadFactory mediaUploadUseCaseProvider = new MediaUploadFactory(attachmentRepositoryProvider);
    final PostViewModel useCaseProvider = new PostViewModel(6, mediaUploadUseCaseProvider);
    final LogicModule_ProvidePublishLogicFactory publishLogicProvider = component.publishLogic;
    final ConfigValueProvider excerptLimitConfigProvider = component.configValueProvider;
    // The delegate is filled field by field, so all four fields must be assigned before the
    // CreatePostFactory wraps it.
    final CreatePostDelegate delegateProvider = new CreatePostDelegate();
    delegateProvider.publishLogic = publishLogicProvider;
    delegateProvider.isCarBlocked = isCarBlockedUseCaseProvider;
    delegateProvider.mediaUpload = useCaseProvider;
    // This is the shared component ConfigValueProvider. Its result depends only on its id.
    delegateProvider.config = excerptLimitConfigProvider;
    final CreatePostFactory viewStateProvider = new CreatePostFactory(delegateProvider);
    this.postProvider = new PostViewModel(6, viewStateProvider);
  }

  @Override
  public final void inject(Object instance) {
    CreatePostActivity activity = (CreatePostActivity) instance;
    injectActivity(activity);
    injectPost(activity);
  }

  private void injectActivity(CreatePostActivity activity) {
    activity.dispatchingInjector = component.createDispatchingInjector();
    // return value is not used here
    component.getAppPrefs();
    activity.analyticsManager = component.getAnalyticsManager();
    activity.timeProvider = (A7.e_2) component.timeProvider.get();
  }

  private void injectPost(CreatePostActivity activity) {
    // The cast requires the holder's value to stay a CreatePostFactory.
    activity.postFactory = (CreatePostFactory) postProvider.value;
  }
}
