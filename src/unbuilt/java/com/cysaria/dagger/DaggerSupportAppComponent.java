/*
 * Builds the application-wide object graph for Drive2App with the Dagger library and injects the
 * application instance from it. The constructor runs initialize once. It creates forty providers
 * that each hand out a new subcomponent builder, plus a chain of providers, mostly wrapped in
 * DoubleCheck, where each one captures the providers it depends on, so that chain must be assigned
 * in dependency order. initialize builds no app object: instances appear on the first get() and
 * DoubleCheck returns that same instance afterwards. injectDrive2App gives the application five
 * DispatchingAndroidInjector objects, all built from one class-keyed map of the forty builder
 * providers, and then its two preference objects.
 */
package com.cysaria.dagger;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.cysaria.Drive2App;
import com.cysaria.Drive2App_MembersInjector;
import com.cysaria.android.Drive2GcmRegistrationService;
import com.cysaria.android.FcmListenerService;
import com.cysaria.android.PublishForegroundService;
import com.cysaria.android.receiver.ReplyBroadcastReceiver;
import com.cysaria.android.receiver.SilentPushReceiver;
import com.cysaria.dagger.AndroidModule_AlertDialogFragment.AlertDialogFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_ChatActivity.ChatActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_ChatsTabFragment.ChatsTabFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePost1BodyFragment.CreatePostBodyFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePost2AdditionalInfoFragment.CreatePostAdditionalInfoFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePost3FeedbackFragment.CreatePostFeedbackFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePost4OtherDetailsFragment.CreatePostOtherDetailsFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePostAboutFragment.CreatePostTargetingFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreatePostStageActivity.CreatePostStageActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_CreateSnap1PickPhotoFragment.CreateSnap1PickPhotoFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreateSnap2EditPhotoFragment.CreateSnap2EditPhotoFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreateSnap3PickAlbumFragment.CreateSnap3PickAlbumFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_CreateSnapStageActivity.CreateSnapStageActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_CustomUrlActivity.CustomUrlActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_CustomUrlFragment.CustomUrlFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_Drive2GcmListenerService.FcmListenerServiceSubcomponent;
import com.cysaria.dagger.AndroidModule_Drive2GcmRegistrationService.Drive2GcmRegistrationServiceSubcomponent;
import com.cysaria.dagger.AndroidModule_FeedChildFragment.FeedChildFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_FeedTabFragment.FeedTabFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_HomeChildFragment.HomeChildFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_HomeTabFragment.HomeTabFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_ImageSelectorActivity.ImageSelectorActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_ImageSelectorFragment.ImageSelectorFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_ImageViewerActivity.ImageViewerActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_MoreChildFragment.MoreChildFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_MoreTabFragment.MoreTabFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_NewContentDialogFragment.NewContentDialogFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_NotificationChildFragment.NotificationsChildFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_NotificationsTabFragment.NotificationsTabFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_OptionsDialogFragment.OptionsDialogFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_PostPublishService.PublishForegroundServiceSubcomponent;
import com.cysaria.dagger.AndroidModule_PromptDialogFragment.PromptDialogFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_RegistrationActivity.RegistrationActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_ReplyReceiver.ReplyBroadcastReceiverSubcomponent;
import com.cysaria.dagger.AndroidModule_SearchActivity.SearchActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_SearchFragment.SearchFragmentSubcomponent;
import com.cysaria.dagger.AndroidModule_SilentReceiver.SilentPushReceiverSubcomponent;
import com.cysaria.dagger.AndroidModule_SocialAuthActivity.SocialAuthActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_StartupActivity.StartupActivitySubcomponent;
import com.cysaria.dagger.AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent;
import com.cysaria.domain.api.DriveHttpLogInterceptor.HistoryLogger;
import com.cysaria.domain.api.retrofit.AuthorizationService;
import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.api.retrofit.PublicService;
import com.cysaria.domain.api.retrofit.UserService;
import com.cysaria.domain.api.retrofit.VkService;
import com.cysaria.domain.api.retrofit.WebApi;
import com.cysaria.domain.logic.AppCookieManager;
import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.ChatLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.SearchLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.AppPrefs;
import com.cysaria.domain.prefs.NotificationPrefs;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.domain.prefs.UpdatePrefs;
import com.cysaria.images.selector.ImageSelectorActivity;
import com.cysaria.images.selector.ImageSelectorFragment;
import com.cysaria.v3.database.DatabaseHelper;
import com.cysaria.v3.database.OrmDatabase;
import com.cysaria.v3.database.room.DriveDatabase;
import com.cysaria.v3.database.room.LogDao;
import com.cysaria.v3.ui.activity.ChatActivity;
import com.cysaria.v3.ui.activity.CreatePostStageActivity;
import com.cysaria.v3.ui.activity.CreateSnapStageActivity;
import com.cysaria.v3.ui.activity.CustomUrlActivity;
import com.cysaria.v3.ui.activity.ImageViewerActivity;
import com.cysaria.v3.ui.activity.RegistrationActivity;
import com.cysaria.v3.ui.activity.SearchActivity;
import com.cysaria.v3.ui.activity.SocialAuthActivity;
import com.cysaria.v3.ui.activity.StartupActivity;
import com.cysaria.v3.ui.activity.TabManagerActivity;
import com.cysaria.v3.ui.dialog.AlertDialogFragment;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment;
import com.cysaria.v3.ui.dialog.OptionsDialogFragment;
import com.cysaria.v3.ui.dialog.PromptDialogFragment;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;
import com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment;
import com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment;
import com.cysaria.v3.ui.fragment.childtabs.MoreChildFragment;
import com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.SearchFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;
import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;
import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds one Provider per binding. Instances are created through these providers, never stored
 * directly, so a binding costs nothing until the first get(). Fields without the private modifier
 * are package-private, which lets other classes in com.cysaria.dagger read them. Private ones are
 * read only here.
 */
public final class DaggerSupportAppComponent implements SupportAppComponent {
  /**
   * This field and the thirty-nine that follow it, down to
   * promptDialogFragmentSubcomponentBuilderProvider, are the subcomponent builder providers. They
   * are keyed by target class in getMapOfClassOfAndProviderOfFactoryOf. Their providers are not
   * memoized, so each lookup yields a fresh builder.
   */
  private Provider<ReplyBroadcastReceiverSubcomponent.Builder>
      replyBroadcastReceiverSubcomponentBuilderProvider;

  private Provider<SilentPushReceiverSubcomponent.Builder>
      silentPushReceiverSubcomponentBuilderProvider;

  private Provider<Drive2GcmRegistrationServiceSubcomponent.Builder>
      drive2GcmRegistrationServiceSubcomponentBuilderProvider;

  private Provider<FcmListenerServiceSubcomponent.Builder>
      fcmListenerServiceSubcomponentBuilderProvider;

  private Provider<PublishForegroundServiceSubcomponent.Builder>
      publishForegroundServiceSubcomponentBuilderProvider;

  private Provider<StartupActivitySubcomponent.Builder>
      startupActivitySubcomponentBuilderProvider;

  private Provider<ImageViewerActivitySubcomponent.Builder>
      imageViewerActivitySubcomponentBuilderProvider;

  private Provider<ChatActivitySubcomponent.Builder>
      chatActivitySubcomponentBuilderProvider;

  private Provider<CreatePostStageActivitySubcomponent.Builder>
      createPostStageActivitySubcomponentBuilderProvider;

  private Provider<CreateSnapStageActivitySubcomponent.Builder>
      createSnapStageActivitySubcomponentBuilderProvider;

  private Provider<CustomUrlActivitySubcomponent.Builder>
      customUrlActivitySubcomponentBuilderProvider;

  private Provider<RegistrationActivitySubcomponent.Builder>
      registrationActivitySubcomponentBuilderProvider;

  private Provider<SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<SocialAuthActivitySubcomponent.Builder>
      socialAuthActivitySubcomponentBuilderProvider;

  private Provider<ImageSelectorActivitySubcomponent.Builder>
      imageSelectorActivitySubcomponentBuilderProvider;

  private Provider<TabManagerActivitySubcomponent.Builder>
      tabManagerActivitySubcomponentBuilderProvider;

  private Provider<CustomUrlFragmentSubcomponent.Builder>
      customUrlFragmentSubcomponentBuilderProvider;

  private Provider<FeedChildFragmentSubcomponent.Builder>
      feedChildFragmentSubcomponentBuilderProvider;

  private Provider<HomeChildFragmentSubcomponent.Builder>
      homeChildFragmentSubcomponentBuilderProvider;

  private Provider<MoreChildFragmentSubcomponent.Builder>
      moreChildFragmentSubcomponentBuilderProvider;

  private Provider<NotificationsChildFragmentSubcomponent.Builder>
      notificationsChildFragmentSubcomponentBuilderProvider;

  private Provider<ChatsTabFragmentSubcomponent.Builder>
      chatsTabFragmentSubcomponentBuilderProvider;

  private Provider<FeedTabFragmentSubcomponent.Builder>
      feedTabFragmentSubcomponentBuilderProvider;

  private Provider<HomeTabFragmentSubcomponent.Builder>
      homeTabFragmentSubcomponentBuilderProvider;

  private Provider<MoreTabFragmentSubcomponent.Builder>
      moreTabFragmentSubcomponentBuilderProvider;

  private Provider<NotificationsTabFragmentSubcomponent.Builder>
      notificationsTabFragmentSubcomponentBuilderProvider;

  private Provider<SearchFragmentSubcomponent.Builder>
      searchFragmentSubcomponentBuilderProvider;

  private Provider<ImageSelectorFragmentSubcomponent.Builder>
      imageSelectorFragmentSubcomponentBuilderProvider;

  private Provider<CreateSnap1PickPhotoFragmentSubcomponent.Builder>
      createSnap1PickPhotoFragmentSubcomponentBuilderProvider;

  private Provider<CreateSnap2EditPhotoFragmentSubcomponent.Builder>
      createSnap2EditPhotoFragmentSubcomponentBuilderProvider;

  private Provider<CreateSnap3PickAlbumFragmentSubcomponent.Builder>
      createSnap3PickAlbumFragmentSubcomponentBuilderProvider;

  private Provider<CreatePostBodyFragmentSubcomponent.Builder>
      createPostBodyFragmentSubcomponentBuilderProvider;

  private Provider<CreatePostAdditionalInfoFragmentSubcomponent.Builder>
      createPostAdditionalInfoFragmentSubcomponentBuilderProvider;

  private Provider<CreatePostFeedbackFragmentSubcomponent.Builder>
      createPostFeedbackFragmentSubcomponentBuilderProvider;

  private Provider<CreatePostTargetingFragmentSubcomponent.Builder>
      createPostTargetingFragmentSubcomponentBuilderProvider;

  private Provider<CreatePostOtherDetailsFragmentSubcomponent.Builder>
      createPostOtherDetailsFragmentSubcomponentBuilderProvider;

  private Provider<NewContentDialogFragmentSubcomponent.Builder>
      newContentDialogFragmentSubcomponentBuilderProvider;

  private Provider<AlertDialogFragmentSubcomponent.Builder>
      alertDialogFragmentSubcomponentBuilderProvider;

  private Provider<OptionsDialogFragmentSubcomponent.Builder>
      optionsDialogFragmentSubcomponentBuilderProvider;

  private Provider<PromptDialogFragmentSubcomponent.Builder>
      promptDialogFragmentSubcomponentBuilderProvider;

  /**
   * Wraps the Drive2App passed to the builder. It is the root that the Context, Application and
   * AuthLogic bindings start from.
   */
  private Provider<Drive2App> seedInstanceProvider;

  /**
   * Memoized Context taken from the seed instance. Prefs, the ORM helper, the cookie manager, the
   * user agent and several preference bindings all read it, so they share a single Context.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Read by injectDrive2App and by PublishLogic. Being memoized, both receive the same Prefs
   * object.
   */
  Provider<Prefs> providePrefsProvider;

  /**
   * Memoized Application, derived from the seed instance separately from the Context binding.
   * ApiPrefs and the DriveDatabase are built from it rather than from Context.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<ApiPrefs> provideApiPrefsProvider;

  /**
   * DatabaseHelper built from Context. It feeds only provideOrmDatabaseProvider, so it is
   * constructed the first time an OrmDatabase is needed.
   */
  private Provider<DatabaseHelper> provideOrmLiteDatabaseProvider;

  private Provider<OrmDatabase> provideOrmDatabaseProvider;

  /**
   * One EventBus shared by the cookie manager and AuthLogic, because DoubleCheck returns the same
   * instance to both.
   */
  Provider<EventBus> provideEventBusProvider;

  /**
   * Cookie manager built from Context, the OrmDatabase and the EventBus. The app OkHttpClient,
   * Drive2Api and AuthLogic all receive this same instance.
   */
  Provider<AppCookieManager> provideCookieManagerProvider;

  /**
   * Held as the raw factory type and not wrapped in DoubleCheck, so each get() asks the net module
   * again instead of returning a cached string. The same holds for the user agent and web URL
   * factories below.
   */
  private NetModule_ProvideBaseUrlStringFactory provideBaseUrlStringProvider;

  private NetModule_ProvideUserAgentStringFactory provideUserAgentStringProvider;

  /**
   * Room database built from Application. It backs the LogDao and is handed directly to ChatLogic
   * and Drive2Logic.
   */
  private Provider<DriveDatabase> provideDatabaseProvider;

  private Provider<LogDao> provideLogDaoProvider;

  private Provider<HistoryLogger> provideHistoryLoggerProvider;

  /**
   * The first of three separate OkHttpClient bindings. This one combines the user agent, the
   * history logger and the cookie manager, and it backs the Drive2 Retrofit.
   */
  private Provider<OkHttpClient> provideAppClientProvider;

  private Provider<Converter.Factory> provideConverterFactoryProvider;

  /**
   * Retrofit for the base URL. The authorization and user services are both created from this one
   * memoized instance.
   */
  private Provider<Retrofit> provideDrive2RetrofitProvider;

  private Provider<AuthorizationService> provideAuthorizationApiServiceProvider;

  private Provider<VkService> provideVkApiProvider;

  private Provider<UserService> provideUserApiServiceProvider;

  /**
   * Supplies the URL for the web Retrofit. Like the base URL factory, it is not cached.
   */
  private NetModule_ProvideWebUrlStringFactory provideWebUrlStringProvider;

  /**
   * Second OkHttpClient. It gets the user agent and history logger but, unlike the app client, no
   * cookie manager.
   */
  private Provider<OkHttpClient> providePublicClientProvider;

  /**
   * Retrofit built from the web URL, the public client and the shared converter factory. Only the
   * public service reads it.
   */
  private Provider<Retrofit> provideWebRetrofitProvider;

  private Provider<PublicService> providePublicApiServiceProvider;

  Provider<NotificationPrefs> provideNotificationPrefsProvider;

  /**
   * Combines the cookie manager, four API services and the LogDao. ChatLogic, UpdateLogic,
   * AuthLogic and Drive2Logic all depend on it, so they share one Drive2Api.
   */
  Provider<Drive2Api> provideDrive2ApiProvider;

  Provider<ChatLogic> provideChatLogicProvider;

  private Provider<UpdatePrefs> provideUpdatePrefsProvider;

  /**
   * Third OkHttpClient. Its factory receives only the net module, with no user agent, logger or
   * cookies, and its sole consumer is WebApi.
   */
  private Provider<OkHttpClient> provideWebClientProvider;

  private Provider<WebApi> provideWebApiProvider;

  /**
   * UpdateLogic is itself an input to AuthLogic, so its field must be assigned before
   * provideAuthLogicProvider in initialize.
   */
  Provider<UpdateLogic> provideUpdateLogicProvider;

  /**
   * Memoized AuthLogic. Its first get() can cascade through UpdateLogic, Drive2Api, the Retrofits,
   * the clients and the databases, building every missing dependency once.
   */
  Provider<AuthLogic> provideAuthLogicProvider;

  private Provider<AppPrefs> provideAppPrefsProvider;

  Provider<Drive2Logic> provideDrive2LogicProvider;

  Provider<PublishLogic> providePublishLogicProvider;

  Provider<SearchLogic> provideSearchLogicProvider;

  /**
   * Package-private constructor. It is reached through builder(), and it fully wires all providers
   * before any inject call can run.
   */
  DaggerSupportAppComponent(Builder builder) {
    this.initialize(builder);
  }

  /**
   * Entry point for callers. They fill the returned builder, including the seed instance and
   * modules read by initialize, and build the component from it.
   */
  public static SupportAppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the forty subcomponent builder providers under the concrete class each one injects.
   * The raw Provider and Map casts bridge from specific Builder types to the generic
   * AndroidInjector.Factory type, which is why unchecked warnings are suppressed. Each call builds
   * a new map, and injectDrive2App calls it five times, once per injector.
   */
  @SuppressWarnings("unchecked")
  final Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Forty entries match the initial size passed to newMapBuilder. Lookup is by exact class. For
    // example, a ChatActivity resolves to chatActivitySubcomponentBuilderProvider, whose get()
    // returns a new ChatActivity builder. When adding a screen, add its field, its provider in
    // initialize and its entry here together.
    return (Map)
        MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(40)
            .put(ReplyBroadcastReceiver.class, (Provider) replyBroadcastReceiverSubcomponentBuilderProvider)
            .put(SilentPushReceiver.class, (Provider) silentPushReceiverSubcomponentBuilderProvider)
            .put(Drive2GcmRegistrationService.class, (Provider) drive2GcmRegistrationServiceSubcomponentBuilderProvider)
            .put(FcmListenerService.class, (Provider) fcmListenerServiceSubcomponentBuilderProvider)
            .put(PublishForegroundService.class, (Provider) publishForegroundServiceSubcomponentBuilderProvider)
            .put(StartupActivity.class, (Provider) startupActivitySubcomponentBuilderProvider)
            .put(ImageViewerActivity.class, (Provider) imageViewerActivitySubcomponentBuilderProvider)
            .put(ChatActivity.class, (Provider) chatActivitySubcomponentBuilderProvider)
            .put(CreatePostStageActivity.class, (Provider) createPostStageActivitySubcomponentBuilderProvider)
            .put(CreateSnapStageActivity.class, (Provider) createSnapStageActivitySubcomponentBuilderProvider)
            .put(CustomUrlActivity.class, (Provider) customUrlActivitySubcomponentBuilderProvider)
            .put(RegistrationActivity.class, (Provider) registrationActivitySubcomponentBuilderProvider)
            .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
            .put(SocialAuthActivity.class, (Provider) socialAuthActivitySubcomponentBuilderProvider)
            .put(ImageSelectorActivity.class, (Provider) imageSelectorActivitySubcomponentBuilderProvider)
            .put(TabManagerActivity.class, (Provider) tabManagerActivitySubcomponentBuilderProvider)
            .put(CustomUrlFragment.class, (Provider) customUrlFragmentSubcomponentBuilderProvider)
            .put(FeedChildFragment.class, (Provider) feedChildFragmentSubcomponentBuilderProvider)
            .put(HomeChildFragment.class, (Provider) homeChildFragmentSubcomponentBuilderProvider)
            .put(MoreChildFragment.class, (Provider) moreChildFragmentSubcomponentBuilderProvider)
            .put(NotificationsChildFragment.class, (Provider) notificationsChildFragmentSubcomponentBuilderProvider)
            .put(ChatsTabFragment.class, (Provider) chatsTabFragmentSubcomponentBuilderProvider)
            .put(FeedTabFragment.class, (Provider) feedTabFragmentSubcomponentBuilderProvider)
            .put(HomeTabFragment.class, (Provider) homeTabFragmentSubcomponentBuilderProvider)
            .put(MoreTabFragment.class, (Provider) moreTabFragmentSubcomponentBuilderProvider)
            .put(NotificationsTabFragment.class, (Provider) notificationsTabFragmentSubcomponentBuilderProvider)
            .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
            .put(ImageSelectorFragment.class, (Provider) imageSelectorFragmentSubcomponentBuilderProvider)
            .put(CreateSnap1PickPhotoFragment.class, (Provider) createSnap1PickPhotoFragmentSubcomponentBuilderProvider)
            .put(CreateSnap2EditPhotoFragment.class, (Provider) createSnap2EditPhotoFragmentSubcomponentBuilderProvider)
            .put(CreateSnap3PickAlbumFragment.class, (Provider) createSnap3PickAlbumFragmentSubcomponentBuilderProvider)
            .put(CreatePostBodyFragment.class, (Provider) createPostBodyFragmentSubcomponentBuilderProvider)
            .put(CreatePostAdditionalInfoFragment.class, (Provider) createPostAdditionalInfoFragmentSubcomponentBuilderProvider)
            .put(CreatePostFeedbackFragment.class, (Provider) createPostFeedbackFragmentSubcomponentBuilderProvider)
            .put(CreatePostTargetingFragment.class, (Provider) createPostTargetingFragmentSubcomponentBuilderProvider)
            .put(CreatePostOtherDetailsFragment.class, (Provider) createPostOtherDetailsFragmentSubcomponentBuilderProvider)
            .put(NewContentDialogFragment.class, (Provider) newContentDialogFragmentSubcomponentBuilderProvider)
            .put(AlertDialogFragment.class, (Provider) alertDialogFragmentSubcomponentBuilderProvider)
            .put(OptionsDialogFragment.class, (Provider) optionsDialogFragmentSubcomponentBuilderProvider)
            .put(PromptDialogFragment.class, (Provider) promptDialogFragmentSubcomponentBuilderProvider)
            .build();
  }

  /**
   * Every injector below receives the whole map, receivers and services included. The generic
   * parameter only limits which objects each injector accepts. In each call, only the class-keyed
   * map carries entries and the other three map arguments are empty.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Uses the same shared map as the Activity injector, so broadcast receivers resolve only through
   * the ReplyBroadcastReceiver and SilentPushReceiver entries.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Package-private, unlike its siblings, so other classes in this package can request the
   * Fragment injector directly. It is typed on android.app.Fragment, imported here.
   */
  @SuppressWarnings("unchecked")
  final DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Services resolve only through the three service entries in the map:
   * Drive2GcmRegistrationService, FcmListenerService and PublishForegroundService.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * No ContentProvider class appears among the map keys, so this injector has no entry that
   * matches a content provider.
   */
  @SuppressWarnings("unchecked")
  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map) getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Assigns every field exactly once. The order matters for the second half: each factory's create
   * captures the current value of the provider fields passed to it, so a field used as an argument
   * must already be assigned. The first forty assignments have no inputs and could come in any
   * order.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each of these anonymous providers creates a new subcomponent builder on every get(), with no
    // DoubleCheck. Two injections of the same class therefore never share a builder.
    this.replyBroadcastReceiverSubcomponentBuilderProvider =
        new Provider<ReplyBroadcastReceiverSubcomponent.Builder>() {
          @Override
          public ReplyBroadcastReceiverSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ReplyReceiver__ReplyBroadcastReceiverSubcomponentBuilder();
          }
        };
    this.silentPushReceiverSubcomponentBuilderProvider =
        new Provider<SilentPushReceiverSubcomponent.Builder>() {
          @Override
          public SilentPushReceiverSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_SilentReceiver__SilentPushReceiverSubcomponentBuilder();
          }
        };
    this.drive2GcmRegistrationServiceSubcomponentBuilderProvider =
        new Provider<Drive2GcmRegistrationServiceSubcomponent.Builder>() {
          @Override
          public Drive2GcmRegistrationServiceSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_Drive2GcmRegistrationService__Drive2GcmRegistrationServiceSubcomponentBuilder();
          }
        };
    this.fcmListenerServiceSubcomponentBuilderProvider =
        new Provider<FcmListenerServiceSubcomponent.Builder>() {
          @Override
          public FcmListenerServiceSubcomponent.Builder get() {
            // The Drive2GcmListenerService module entry supplies the builder for
            // FcmListenerService. The module and target names differ, so search by the
            // subcomponent type rather than by the module name.
            return new SupportAppComponentBuilder_AndroidModule_Drive2GcmListenerService__FcmListenerServiceSubcomponentBuilder();
          }
        };
    this.publishForegroundServiceSubcomponentBuilderProvider =
        new Provider<PublishForegroundServiceSubcomponent.Builder>() {
          @Override
          public PublishForegroundServiceSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_PostPublishService__PublishForegroundServiceSubcomponentBuilder();
          }
        };
    this.startupActivitySubcomponentBuilderProvider =
        new Provider<StartupActivitySubcomponent.Builder>() {
          @Override
          public StartupActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_StartupActivity__StartupActivitySubcomponentBuilder();
          }
        };
    this.imageViewerActivitySubcomponentBuilderProvider =
        new Provider<ImageViewerActivitySubcomponent.Builder>() {
          @Override
          public ImageViewerActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ImageViewerActivity__ImageViewerActivitySubcomponentBuilder();
          }
        };
    this.chatActivitySubcomponentBuilderProvider =
        new Provider<ChatActivitySubcomponent.Builder>() {
          @Override
          public ChatActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ChatActivity__ChatActivitySubcomponentBuilder();
          }
        };
    this.createPostStageActivitySubcomponentBuilderProvider =
        new Provider<CreatePostStageActivitySubcomponent.Builder>() {
          @Override
          public CreatePostStageActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreatePostStageActivity__CreatePostStageActivitySubcomponentBuilder();
          }
        };
    this.createSnapStageActivitySubcomponentBuilderProvider =
        new Provider<CreateSnapStageActivitySubcomponent.Builder>() {
          @Override
          public CreateSnapStageActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreateSnapStageActivity__CreateSnapStageActivitySubcomponentBuilder();
          }
        };
    this.customUrlActivitySubcomponentBuilderProvider =
        new Provider<CustomUrlActivitySubcomponent.Builder>() {
          @Override
          public CustomUrlActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CustomUrlActivity__CustomUrlActivitySubcomponentBuilder();
          }
        };
    this.registrationActivitySubcomponentBuilderProvider =
        new Provider<RegistrationActivitySubcomponent.Builder>() {
          @Override
          public RegistrationActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_RegistrationActivity__RegistrationActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<SearchActivitySubcomponent.Builder>() {
          @Override
          public SearchActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_SearchActivity__SearchActivitySubcomponentBuilder();
          }
        };
    this.socialAuthActivitySubcomponentBuilderProvider =
        new Provider<SocialAuthActivitySubcomponent.Builder>() {
          @Override
          public SocialAuthActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_SocialAuthActivity__SocialAuthActivitySubcomponentBuilder();
          }
        };
    this.imageSelectorActivitySubcomponentBuilderProvider =
        new Provider<ImageSelectorActivitySubcomponent.Builder>() {
          @Override
          public ImageSelectorActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ImageSelectorActivity__ImageSelectorActivitySubcomponentBuilder();
          }
        };
    this.tabManagerActivitySubcomponentBuilderProvider =
        new Provider<TabManagerActivitySubcomponent.Builder>() {
          @Override
          public TabManagerActivitySubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_TabManagerActivity__TabManagerActivitySubcomponentBuilder();
          }
        };
    this.customUrlFragmentSubcomponentBuilderProvider =
        new Provider<CustomUrlFragmentSubcomponent.Builder>() {
          @Override
          public CustomUrlFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CustomUrlFragment__CustomUrlFragmentSubcomponentBuilder();
          }
        };
    this.feedChildFragmentSubcomponentBuilderProvider =
        new Provider<FeedChildFragmentSubcomponent.Builder>() {
          @Override
          public FeedChildFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_FeedChildFragment__FeedChildFragmentSubcomponentBuilder();
          }
        };
    this.homeChildFragmentSubcomponentBuilderProvider =
        new Provider<HomeChildFragmentSubcomponent.Builder>() {
          @Override
          public HomeChildFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_HomeChildFragment__HomeChildFragmentSubcomponentBuilder();
          }
        };
    this.moreChildFragmentSubcomponentBuilderProvider =
        new Provider<MoreChildFragmentSubcomponent.Builder>() {
          @Override
          public MoreChildFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_MoreChildFragment__MoreChildFragmentSubcomponentBuilder();
          }
        };
    this.notificationsChildFragmentSubcomponentBuilderProvider =
        new Provider<NotificationsChildFragmentSubcomponent.Builder>() {
          @Override
          public NotificationsChildFragmentSubcomponent.Builder get() {
            // The module is named NotificationChildFragment but produces the
            // NotificationsChildFragment builder, matching the key used in the map.
            return new SupportAppComponentBuilder_AndroidModule_NotificationChildFragment__NotificationsChildFragmentSubcomponentBuilder();
          }
        };
    this.chatsTabFragmentSubcomponentBuilderProvider =
        new Provider<ChatsTabFragmentSubcomponent.Builder>() {
          @Override
          public ChatsTabFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ChatsTabFragment__ChatsTabFragmentSubcomponentBuilder();
          }
        };
    this.feedTabFragmentSubcomponentBuilderProvider =
        new Provider<FeedTabFragmentSubcomponent.Builder>() {
          @Override
          public FeedTabFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_FeedTabFragment__FeedTabFragmentSubcomponentBuilder();
          }
        };
    this.homeTabFragmentSubcomponentBuilderProvider =
        new Provider<HomeTabFragmentSubcomponent.Builder>() {
          @Override
          public HomeTabFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_HomeTabFragment__HomeTabFragmentSubcomponentBuilder();
          }
        };
    this.moreTabFragmentSubcomponentBuilderProvider =
        new Provider<MoreTabFragmentSubcomponent.Builder>() {
          @Override
          public MoreTabFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_MoreTabFragment__MoreTabFragmentSubcomponentBuilder();
          }
        };
    this.notificationsTabFragmentSubcomponentBuilderProvider =
        new Provider<NotificationsTabFragmentSubcomponent.Builder>() {
          @Override
          public NotificationsTabFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_NotificationsTabFragment__NotificationsTabFragmentSubcomponentBuilder();
          }
        };
    this.searchFragmentSubcomponentBuilderProvider =
        new Provider<SearchFragmentSubcomponent.Builder>() {
          @Override
          public SearchFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_SearchFragment__SearchFragmentSubcomponentBuilder();
          }
        };
    this.imageSelectorFragmentSubcomponentBuilderProvider =
        new Provider<ImageSelectorFragmentSubcomponent.Builder>() {
          @Override
          public ImageSelectorFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_ImageSelectorFragment__ImageSelectorFragmentSubcomponentBuilder();
          }
        };
    this.createSnap1PickPhotoFragmentSubcomponentBuilderProvider =
        new Provider<CreateSnap1PickPhotoFragmentSubcomponent.Builder>() {
          @Override
          public CreateSnap1PickPhotoFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreateSnap1PickPhotoFragment__CreateSnap1PickPhotoFragmentSubcomponentBuilder();
          }
        };
    this.createSnap2EditPhotoFragmentSubcomponentBuilderProvider =
        new Provider<CreateSnap2EditPhotoFragmentSubcomponent.Builder>() {
          @Override
          public CreateSnap2EditPhotoFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreateSnap2EditPhotoFragment__CreateSnap2EditPhotoFragmentSubcomponentBuilder();
          }
        };
    this.createSnap3PickAlbumFragmentSubcomponentBuilderProvider =
        new Provider<CreateSnap3PickAlbumFragmentSubcomponent.Builder>() {
          @Override
          public CreateSnap3PickAlbumFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreateSnap3PickAlbumFragment__CreateSnap3PickAlbumFragmentSubcomponentBuilder();
          }
        };
    this.createPostBodyFragmentSubcomponentBuilderProvider =
        new Provider<CreatePostBodyFragmentSubcomponent.Builder>() {
          @Override
          public CreatePostBodyFragmentSubcomponent.Builder get() {
            // The numbered CreatePost modules here and below (1Body, 2AdditionalInfo, 3Feedback,
            // 4OtherDetails) map to fragment classes without numbers. Match them by subcomponent
            // type when editing.
            return new SupportAppComponentBuilder_AndroidModule_CreatePost1BodyFragment__CreatePostBodyFragmentSubcomponentBuilder();
          }
        };
    this.createPostAdditionalInfoFragmentSubcomponentBuilderProvider =
        new Provider<CreatePostAdditionalInfoFragmentSubcomponent.Builder>() {
          @Override
          public CreatePostAdditionalInfoFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreatePost2AdditionalInfoFragment__CreatePostAdditionalInfoFragmentSubcomponentBuilder();
          }
        };
    this.createPostFeedbackFragmentSubcomponentBuilderProvider =
        new Provider<CreatePostFeedbackFragmentSubcomponent.Builder>() {
          @Override
          public CreatePostFeedbackFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreatePost3FeedbackFragment__CreatePostFeedbackFragmentSubcomponentBuilder();
          }
        };
    this.createPostTargetingFragmentSubcomponentBuilderProvider =
        new Provider<CreatePostTargetingFragmentSubcomponent.Builder>() {
          @Override
          public CreatePostTargetingFragmentSubcomponent.Builder get() {
            // The CreatePostAboutFragment module supplies the builder keyed under
            // CreatePostTargetingFragment.class.
            return new SupportAppComponentBuilder_AndroidModule_CreatePostAboutFragment__CreatePostTargetingFragmentSubcomponentBuilder();
          }
        };
    this.createPostOtherDetailsFragmentSubcomponentBuilderProvider =
        new Provider<CreatePostOtherDetailsFragmentSubcomponent.Builder>() {
          @Override
          public CreatePostOtherDetailsFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_CreatePost4OtherDetailsFragment__CreatePostOtherDetailsFragmentSubcomponentBuilder();
          }
        };
    this.newContentDialogFragmentSubcomponentBuilderProvider =
        new Provider<NewContentDialogFragmentSubcomponent.Builder>() {
          @Override
          public NewContentDialogFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_NewContentDialogFragment__NewContentDialogFragmentSubcomponentBuilder();
          }
        };
    this.alertDialogFragmentSubcomponentBuilderProvider =
        new Provider<AlertDialogFragmentSubcomponent.Builder>() {
          @Override
          public AlertDialogFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_AlertDialogFragment__AlertDialogFragmentSubcomponentBuilder();
          }
        };
    this.optionsDialogFragmentSubcomponentBuilderProvider =
        new Provider<OptionsDialogFragmentSubcomponent.Builder>() {
          @Override
          public OptionsDialogFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_OptionsDialogFragment__OptionsDialogFragmentSubcomponentBuilder();
          }
        };
    this.promptDialogFragmentSubcomponentBuilderProvider =
        new Provider<PromptDialogFragmentSubcomponent.Builder>() {
          @Override
          public PromptDialogFragmentSubcomponent.Builder get() {
            return new SupportAppComponentBuilder_AndroidModule_PromptDialogFragment__PromptDialogFragmentSubcomponentBuilder();
          }
        };
    // Wraps the Drive2App given to the builder. It is not memoized because it already is a single
    // instance. InstanceFactory rejects a null seed, so the builder must receive one.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    // From here on, each DoubleCheck wrapper delays its factory until the first get() and then
    // returns the cached result. For example, Context is created on the first Prefs lookup and
    // reused by every later binding.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule, seedInstanceProvider));
    // Prefs depends on Context, so provideContextProvider is assigned just above it.
    this.providePrefsProvider =
        DoubleCheck.provider(AppModule_ProvidePrefsFactory.create(builder.appModule, provideContextProvider));
    // Application is built independently from the same seed, not from Context.
    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule, seedInstanceProvider));
    // ApiPrefs is built from Application. injectDrive2App reads it right after Prefs.
    this.provideApiPrefsProvider =
        DoubleCheck.provider(AppModule_ProvideApiPrefsFactory.create(builder.appModule, provideApplicationProvider));
    // The ORM helper is built from Context and feeds only the OrmDatabase binding on the next
    // line.
    this.provideOrmLiteDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideOrmLiteDatabaseFactory.create(builder.appModule, provideContextProvider));
    // Shared by the cookie manager, ChatLogic and UpdateLogic.
    this.provideOrmDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideOrmDatabaseFactory.create(builder.appModule, provideOrmLiteDatabaseProvider));
    // EventBus needs only the app module, so its position is constrained only by having to come
    // before the cookie manager and AuthLogic.
    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));
    // Needs Context, OrmDatabase and EventBus, so it must follow all three. The app client and
    // Drive2Api capture it later.
    this.provideCookieManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideCookieManagerFactory.create(
                builder.appModule, provideContextProvider, provideOrmDatabaseProvider, provideEventBusProvider));
    // Stores the plain factory with no caching layer. The field type is the concrete factory
    // class, not Provider.
    this.provideBaseUrlStringProvider = NetModule_ProvideBaseUrlStringFactory.create(builder.netModule);
    // The user agent is recomputed from Context on each get(). Both the app and public clients
    // read it through this uncached factory.
    this.provideUserAgentStringProvider =
        NetModule_ProvideUserAgentStringFactory.create(builder.netModule, provideContextProvider);
    // The Room database comes from Application. It must precede the LogDao, ChatLogic and
    // Drive2Logic assignments that capture it.
    this.provideDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(builder.appModule, provideApplicationProvider));
    // The LogDao is taken from the single DriveDatabase. It feeds both the history logger and
    // Drive2Api.
    this.provideLogDaoProvider =
        DoubleCheck.provider(AppModule_ProvideLogDaoFactory.create(builder.appModule, provideDatabaseProvider));
    // The history logger wraps the LogDao. The app and public clients receive the same instance.
    this.provideHistoryLoggerProvider =
        DoubleCheck.provider(NetModule_ProvideHistoryLoggerFactory.create(builder.netModule, provideLogDaoProvider));
    // The app client needs the user agent, history logger and cookie manager, so all three fields
    // are assigned above.
    this.provideAppClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideAppClientFactory.create(
                builder.netModule,
                provideUserAgentStringProvider,
                provideHistoryLoggerProvider,
                provideCookieManagerProvider));
    // One converter factory is shared by the Drive2 Retrofit, the web Retrofit and the Vk API.
    this.provideConverterFactoryProvider =
        DoubleCheck.provider(NetModule_ProvideConverterFactoryFactory.create(builder.netModule));
    // The Retrofit for the base URL combines the uncached base URL factory, the app client and the
    // converter factory. Because DoubleCheck caches the Retrofit, the base URL factory runs only
    // once, on its first build.
    this.provideDrive2RetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideDrive2RetrofitFactory.create(
                builder.netModule,
                provideBaseUrlStringProvider,
                provideAppClientProvider,
                provideConverterFactoryProvider));
    // Created from the Drive2 Retrofit. Drive2Api captures this provider, so it must be assigned
    // before provideDrive2ApiProvider.
    this.provideAuthorizationApiServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvideAuthorizationApiServiceFactory.create(
                builder.netModule, provideDrive2RetrofitProvider));
    // Built only from the net module and the converter factory. No Retrofit or OkHttpClient
    // assigned in this component is passed in.
    this.provideVkApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideVkApiFactory.create(builder.netModule, provideConverterFactoryProvider));
    // Shares the Drive2 Retrofit with the authorization service, so both services go through the
    // same app client and cookie manager.
    this.provideUserApiServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvideUserApiServiceFactory.create(builder.netModule, provideDrive2RetrofitProvider));
    // Uncached, like the base URL factory. It must precede the web Retrofit that captures it.
    this.provideWebUrlStringProvider = NetModule_ProvideWebUrlStringFactory.create(builder.netModule);
    // The public client reuses the user agent and history logger but has no cookie manager.
    this.providePublicClientProvider =
        DoubleCheck.provider(
            NetModule_ProvidePublicClientFactory.create(
                builder.netModule, provideUserAgentStringProvider, provideHistoryLoggerProvider));
    // The web Retrofit pairs the web URL with the public client. Requests made through it carry no
    // cookies from the cookie manager.
    this.provideWebRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideWebRetrofitFactory.create(
                builder.netModule,
                provideWebUrlStringProvider,
                providePublicClientProvider,
                provideConverterFactoryProvider));
    // The public service is the last of the four services Drive2Api needs.
    this.providePublicApiServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvidePublicApiServiceFactory.create(
                builder.netModule, provideWebRetrofitProvider));
    // The most connected binding: six captured providers, all assigned above. Its first get()
    // builds both Retrofits, two of the three clients, the services and the LogDao, then caches
    // the Drive2Api for every logic class.
    this.provideDrive2ApiProvider =
        DoubleCheck.provider(
            NetModule_ProvideDrive2ApiFactory.create(
                builder.netModule,
                provideCookieManagerProvider,
                provideAuthorizationApiServiceProvider,
                provideVkApiProvider,
                provideUserApiServiceProvider,
                providePublicApiServiceProvider,
                provideLogDaoProvider));
    // Notification preferences are built from Context. They are assigned here because ChatLogic,
    // on the next assignment, captures them.
    this.provideNotificationPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvideNotificationPrefsFactory.create(
                builder.appModule, provideContextProvider));
    // ChatLogic draws on both databases, the ORM-based OrmDatabase and the Room DriveDatabase,
    // along with Context, Drive2Api and notification preferences.
    this.provideChatLogicProvider =
        DoubleCheck.provider(
            LogicModule_ProvideChatLogicFactory.create(
                builder.logicModule,
                provideContextProvider,
                provideDrive2ApiProvider,
                provideOrmDatabaseProvider,
                provideDatabaseProvider,
                provideNotificationPrefsProvider));
    // UpdatePrefs comes from Context. UpdateLogic is its only consumer.
    this.provideUpdatePrefsProvider =
        DoubleCheck.provider(AppModule_ProvideUpdatePrefsFactory.create(builder.appModule, provideContextProvider));
    // The web client gets only the net module. It is separate from the app and public clients, so
    // it does not share their cache entries.
    this.provideWebClientProvider =
        DoubleCheck.provider(NetModule_ProvideWebClientFactory.create(builder.netModule));
    // WebApi uses the web client, so it is assigned after it.
    this.provideWebApiProvider =
        DoubleCheck.provider(NetModule_ProvideWebApiFactory.create(builder.netModule, provideWebClientProvider));
    // UpdateLogic needs Drive2Api, UpdatePrefs, OrmDatabase and WebApi. It must be assigned before
    // AuthLogic, which captures it.
    this.provideUpdateLogicProvider =
        DoubleCheck.provider(
            LogicModule_ProvideUpdateLogicFactory.create(
                builder.logicModule,
                provideDrive2ApiProvider,
                provideUpdatePrefsProvider,
                provideOrmDatabaseProvider,
                provideWebApiProvider));
    // AuthLogic receives the seed Drive2App itself, not the derived Context or Application. Along
    // with it come Drive2Api, ApiPrefs, the cookie manager, the EventBus and UpdateLogic. Moving
    // this assignment above provideUpdateLogicProvider would hand the factory a null provider.
    this.provideAuthLogicProvider =
        DoubleCheck.provider(
            LogicModule_ProvideAuthLogicFactory.create(
                builder.logicModule,
                seedInstanceProvider,
                provideDrive2ApiProvider,
                provideApiPrefsProvider,
                provideCookieManagerProvider,
                provideEventBusProvider,
                provideUpdateLogicProvider));
    // AppPrefs is built from Context. Drive2Logic and SearchLogic both capture this same memoized
    // instance.
    this.provideAppPrefsProvider =
        DoubleCheck.provider(AppModule_ProvideAppPrefsFactory.create(builder.appModule, provideContextProvider));
    // Drive2Logic uses Drive2Api, the Room database and AppPrefs.
    this.provideDrive2LogicProvider =
        DoubleCheck.provider(
            LogicModule_ProvideDrive2LogicFactory.create(
                builder.logicModule,
                provideDrive2ApiProvider,
                provideDatabaseProvider,
                provideAppPrefsProvider));
    // PublishLogic needs only Context and Prefs, both assigned at the start of the chain.
    this.providePublishLogicProvider =
        DoubleCheck.provider(
            LogicModule_ProvidePublishLogicFactory.create(
                builder.logicModule,
                provideContextProvider,
                providePrefsProvider));
    // SearchLogic depends on AppPrefs alone. No later binding depends on it, so it can stay last.
    this.provideSearchLogicProvider =
        DoubleCheck.provider(LogicModule_ProvideSearchLogicFactory.create(builder.logicModule, provideAppPrefsProvider));
  }

  /**
   * The component's only inject method. It runs the member injection for the application instance.
   */
  @Override
  public void inject(Drive2App app) {
    injectDrive2App(app);
  }

  /**
   * Fills the application's injector fields first, then its preference fields, and returns the
   * same instance it was given.
   */
  private Drive2App injectDrive2App(Drive2App instance) {
    // Each injector is built on demand. This call builds its own copy of the forty-entry map, and
    // so does each of the next four.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    // Receiver injection resolves against the same map, so only the two receiver entries can match
    // a BroadcastReceiver.
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    // The Fragment injector is typed on android.app.Fragment, as imported at the top.
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    // Its map has no ContentProvider class among the keys, so no content provider can be matched.
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    // Runs after all five injectors are set. It marks the DaggerApplication as injected so its own
    // check does not inject it a second time.
    DaggerApplication_MembersInjector.injectSetInjectorsInjected(instance);
    // The first get() here triggers creation of Context from the seed instance and then Prefs.
    // Both are cached for later users such as PublishLogic.
    Drive2App_MembersInjector.injectPrefs(instance, providePrefsProvider.get());
    // Builds Application and then ApiPrefs on first use. AuthLogic later receives this same
    // ApiPrefs instance.
    Drive2App_MembersInjector.injectApiPrefs(instance, provideApiPrefsProvider.get());
    return instance;
  }
}
