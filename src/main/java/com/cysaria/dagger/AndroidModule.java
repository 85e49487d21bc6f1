/*
 * Lists, as abstract methods with no bodies, the Android components that get their own injector,
 * such as activities, fragments, a broadcast receiver and a widget. Each method's return type is
 * the component being served, while the method name, not the type, is what the matching
 * AndroidModule_ class in this package is named after, for example AndroidModule_ChatActivity for
 * chatActivity(). Where the two differ, the companion class and its subcomponent still carry the
 * method name. The class has no fields and, being abstract, no instances of its own, so it only
 * declares which components take part.
 */
package com.cysaria.dagger;

import app.pickers.ConfirmDialogFragment;

import com.cysaria.android.push.PushMessagingService;
import com.cysaria.android.receiver.ReplyBroadcastReceiver;
import com.cysaria.publish.PublishRetryService;
import com.cysaria.splash.StartupActivity;
import com.cysaria.tab.more.MoreTabFragment;
import com.cysaria.v3.TabManagerActivity;
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment;
import com.cysaria.v3.reception.ReceptionActivity;
import com.cysaria.v3.search.SearchActivity;
import com.cysaria.v3.search.SearchFragment;
import com.cysaria.v3.settings.ThemeSettingsActivity;
import com.cysaria.v3.ui.activity.ChatActivity;
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment;
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment;
import com.cysaria.v3.ui.image.ImageSelectorActivity;
import com.cysaria.v3.ui.image.ImageSelectorFragment;
import com.cysaria.v3.ui.image.folder.FoldersFragment;
import com.cysaria.v3.ui.image.gallery.ImageSelectorGalleryFragment;
import com.cysaria.v3.ui.image.image.ImagesFragment;
import com.cysaria.v3.ui.image.sort.SortDialogFragment;
import com.cysaria.v3.ui.post.CreatePostActivity;
import com.cysaria.v3.ui.post.body.PostBodyFragment;
import com.cysaria.v3.ui.post.error.PostBlockedFragment;
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment;
import com.cysaria.v3.ui.post.info.PostInfoFragment;
import com.cysaria.v3.ui.post.progress.PostProgressFragment;
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment;
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment;
import com.cysaria.v3.ui.snap.CreateSnapActivity;
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment;
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment;
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment;
import com.cysaria.v3.url.CustomUrlActivity;
import com.cysaria.v3.url.CustomUrlFragment;
import com.cysaria.widget.CarOfTheDayWidget;

public abstract class AndroidModule {

	public abstract StartupActivity startupActivity();

	public abstract SearchActivity searchActivity();

	public abstract SearchFragment searchFragment();

	public abstract ImageSelectorActivity imageSelectorActivity();

	public abstract ImageSelectorFragment imageSelectorFragment();

	/**
	 * Named feedTabFragment but returns ScrollToTopWebFragment; its companion is
	 * AndroidModule_FeedTabFragment with FeedTabFragmentSubcomponent, both following the method
	 * name.
	 */
	public abstract ScrollToTopWebFragment feedTabFragment();

	public abstract NotificationsTabFragment notificationsTabFragment();

	public abstract ChatsTabFragment chatsTabFragment();

	public abstract MoreTabFragment moreTabFragment();

	public abstract PostProgressFragment postProgressFragment();

	public abstract PostFeedbackFragment postFeedbackFragment();

	public abstract SnapProgressFragment snapProgressFragment();

	public abstract PostBodyFragment postBodyFragment();

	public abstract PostInfoFragment postInfoFragment();

	public abstract CustomUrlFragment customUrlFragment();

	public abstract PostTargetingFragment postTargetingFragment();

	public abstract PostPublishDetailsFragment postPublishDetailsFragment();

	/**
	 * The method name is a shortened form of the returned type SnapPickAlbumFragment.
	 */
	public abstract SnapPickAlbumFragment snapAlbumFragment();

	/**
	 * The method name is a shortened form of the returned type SnapAddCommentFragment.
	 */
	public abstract SnapAddCommentFragment snapCommentFragment();

	public abstract CreatePostActivity createPostActivity();

	public abstract CreateSnapActivity createSnapActivity();

	public abstract CustomUrlActivity customUrlActivity();

	/**
	 * Named homeTabFragment but returns ListTabFragment; AndroidModule_HomeTabFragment and
	 * HomeTabFragmentSubcomponent follow the method name.
	 */
	public abstract ListTabFragment homeTabFragment();

	public abstract ChatActivity chatActivity();

	public abstract PostBlockedFragment postBlockedFragment();

	public abstract TabManagerActivity tabManagerActivity();

	public abstract PushMessagingService pushMessagingService();

	public abstract CarOfTheDayWidget carOfTheDayWidget();

	public abstract ReceptionActivity receptionActivity();

	public abstract PublishRetryService publishRetryService();

	/**
	 * Returns ReplyBroadcastReceiver under the shorter name replyReceiver.
	 */
	public abstract ReplyBroadcastReceiver replyReceiver();

	public abstract ThemeSettingsActivity themeSettingsActivity();

	/**
	 * The companion AndroidModule_AddContentDialogFragment follows this method name, yet its
	 * subcomponent is named after AddContentBottomSheetDialogFragment.
	 */
	public abstract AddContentBottomSheetDialogFragment addContentDialogFragment();

	public abstract ImagesFragment imagesFragment();

	public abstract FoldersFragment foldersFragment();

	public abstract SortDialogFragment sortDialogFragment();

	public abstract ImageSelectorGalleryFragment imageSelectorGalleryFragment();

	/**
	 * Returns ConfirmDialogFragment, while the companion AndroidModule_AlertDialogFragment and its
	 * AlertDialogFragmentSubcomponent both take the method name instead.
	 */
	public abstract ConfirmDialogFragment alertDialogFragment();
}
