/*
 * Provides the shared base for app screens. It builds the common window shell, shows an optional
 * status bar area and toolbar, and inflates a subclass layout into the activity_frame container.
 * It then turns URLs reported by web fragments into native screens, external apps or state
 * changes. handleUrl passes the URL to UrlUtils to get an integer type, and tryHandleUrl switches
 * on that type to pick an action. handleUrl returns whether the URL was consumed together with
 * that type. Subclasses change behaviour through no-op or default hooks such as
 * shouldUseSystemBar, getAddCarUrl, openChats and onLogout. Modal state lives in a BehaviorSubject
 * that URL types 8 and 9 set, and logout and post-publish bus events arrive on the main thread.
 */
package com.cysaria.v3.ui.activity;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysaria.R;
import com.cysaria.domain.prefs.Prefs;
import com.cysaria.event.LogoutEvent;
import com.cysaria.event.PostPublishEvent;
import com.cysaria.utils.LogHelper;
import com.cysaria.utils.SupportUtils;
import com.cysaria.utils.UrlUtils;
import com.cysaria.utils.analytics.FlurryUtils;
import com.cysaria.v3.Config;
import com.cysaria.v3.model.GalleryContent;
import com.cysaria.v3.model.ShareData;
import com.cysaria.v3.mvp.model.PostTemplateModel;
import com.cysaria.v3.ui.fragment.BaseWebFragment;
import com.cysaria.v3.widgets.KeyboardTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subjects.BehaviorSubject;

/**
 * DriveActivity - the base abstract class for the app activities.
 */
public abstract class DriveActivity extends BaseActivity implements BaseWebFragment.UrlHandlerListener {

    protected static final String TAG = "DriveActivity";

    protected static final String ACTION_DEEPLINK = "com.cysaria.action.deeplink";
    protected static final String ACTION_PUSH = "com.cysaria.action.push";

    protected static final String ACTION_SHORTCUT_SEARCH = "com.cysaria.action.shortcut.SEARCH";
    /**
     * Ends with a dot, so it equals the prefix shared by every other shortcut action string in
     * this class.
     */
    protected static final String ACTION_SHORTCUT_TEMPLATE = "com.cysaria.action.shortcut.";
    protected static final String ACTION_SHORTCUT_CARS = "com.cysaria.action.shortcut.CARS";
    protected static final String ACTION_SHORTCUT_EXPERIENCE = "com.cysaria.action.shortcut.EXPERIENCE";

    protected static final String EXTRA_ID = "id";
    protected static final String ACTION_SHORTCUT_SNAP = "com.cysaria.action.shortcut.SNAP";

	public static final int REQUEST_CHOOSE_PHOTOS = 50;
	public static final int REQUEST_EDIT_PHOTO = 52;
	public static final int REQUEST_WEB_UPLOAD_FILE = 53;
	public static final int REQUEST_AUTH = 54;
	public static final int REQUEST_REGISTER = 55;
	public static final int DIALOG_WRONG_APP = 4;
	/**
	 * Assigned only when onCreate is called with addToolbar true and stays null otherwise, which
	 * is why setTitle, onPostPublishResultEvent and onSocialShare all check it first.
	 */
	Toolbar toolbar;
	/**
	 * Filled by ButterKnife.bind in onCreate, which runs only after the activity_drive shell has
	 * been set as the content view.
	 */
	@BindView(R.id.activity_frame) ViewGroup mContentFrame;

	/**
	 * Starts at false, so a new subscriber at once gets the current modal state. It is later set
	 * by URL types 8 (true) and 9 (false) in tryHandleUrl.
	 */
	protected BehaviorSubject<Boolean> modalStateSubject = BehaviorSubject.create(false);
    public static final int DIALOG_NEW_POST = 1;
    public static final int DIALOG_DELETE_TEMPLATE_POST = 5;
	public static final int DIALOG_CHECK_WEB_VIEW_IS_CURRENT = 6;
	/**
	 * Created only in applyMainFrame, and only when a nonzero layout id is passed to onCreate.
	 */
	private KeyboardTracker keyboardTracker;

    @Inject
    protected Prefs prefs;

    /**
     * Subclasses call this overload from their own onCreate. The layout-fullscreen flags are set
     * before setContentView so that content can draw under the system bar on API 21 and later.
     * When those flags are not used, the shell's statusBar placeholder view is hidden instead.
     */
    protected void onCreate(Bundle savedInstanceState, int layout, boolean addToolbar) {
		super.onCreate(savedInstanceState);
		LogHelper.logDebug(TAG, "Base onCreate Started");
		boolean createGoogleStatusBar = Config.instance.isApi21OrLater() && shouldUseSystemBar();
		if (createGoogleStatusBar) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		setContentView(R.layout.activity_drive);
		if (!createGoogleStatusBar) {
			View statusBar = findViewById(R.id.statusBar);
			if (statusBar != null) {
				statusBar.setVisibility(View.GONE);
			}
		}
		// Must follow setContentView because it looks up activity_frame. ButterKnife.bind comes
		// after it so the binding finds the frame in the finished hierarchy.
		applyMainFrame(layout);
		ButterKnife.bind(this);
		// The base hook returns true, so the soft keyboard starts hidden unless a subclass
		// overrides shouldHideKeyboard.
		if (shouldHideKeyboard()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}

		if (addToolbar) {
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
		}

		// Registers onShowModalWindow as the callback for the modal state subject, so subclasses
		// see each change that tryHandleUrl pushes.
		modalStateSubject.e().c(this::onShowModalWindow);

		LogHelper.logDebug(TAG, "Base onCreate Finished");
	}

	protected ViewGroup getContentFrame() {
		return mContentFrame;
	}

	/**
	 * Empty hook: subclasses override it to react when a web page enters or leaves a modal state.
	 */
	protected void onShowModalWindow(boolean isModal) {

	}

	/**
	 * A layout id of 0 means the subclass adds no content, so nothing is inflated and
	 * keyboardTracker is left unset.
	 */
	private void applyMainFrame(int frameLayout) {
		if (frameLayout == 0) {
			return;
		}

		// 1ST STEP: Make inflater from given frameLayout
		LayoutInflater inflater = getLayoutInflater();
		// 2ND STEP: Add  frameLayout to main activity frame
		ViewGroup parent = (ViewGroup) findViewById(R.id.activity_frame);
		// The parent is passed so the inflated root gets layout params for this container.
		// attachToRoot is false because the view is then added explicitly with addView.
		View view = inflater.inflate(frameLayout, (ViewGroup) findViewById(R.id.activity_frame), false);
		parent.addView(view);
		View activityRootView = findViewById(R.id.activity_frame);
		keyboardTracker = new KeyboardTracker(activityRootView);
	}

	@Override
    public void setTitle(CharSequence title) {
        // If the toolbar holds a custom title TextView, the built-in title is blanked so the text
        // does not appear twice. Otherwise the toolbar's own title is used, and with no toolbar
        // the call does nothing.
        if (toolbar != null && toolbar.findViewById(R.id.title) != null) {
            toolbar.setTitle("");
            TextView texView = (TextView) toolbar.findViewById(R.id.title);
            texView.setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

	/**
	 * The built-in title is always switched off here, while the home/up arrow follows the visible
	 * flag. Without a support action bar the method does nothing.
	 */
	protected void updateToolbarBack(boolean visible) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) {
			return;
		}
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(visible);
		actionBar.setDisplayHomeAsUpEnabled(visible);
	}

	public boolean isKeyBoardShown() {
		return keyboardTracker.isKeyboardOpen();
	}

	public void showKeyboard() {
		// Checks first because toggleSoftInput would close a keyboard that is already open.
		if (!isKeyBoardShown()) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); // Force show keyboard
		}
	}

	public boolean shouldHideKeyboard() {
		return true;
	}

	protected boolean shouldUseSystemBar() {
		return false;
	}

	protected void startCustomUrlActivity(String url) {
		if (url == null) {
			return;
		}
        startActivity(CustomUrlActivity.Companion.createIntent(this, url));
	}

	protected void startSelectAuthActivity() {
		startActivity(RegistrationActivity.Companion.createIntent(this, false));
	}

    protected void startSearchActivity() {
        // Flurry-аналитика
        FlurryUtils.logEvent("search_tapped");
        startActivity(SearchActivity.Companion.createIntent(this));
	}

    /**
     * Maps postType to a screen: 0 is a plain post, 1 is a post for carId, 2 is a snap, and 3 and
     * 4 open form URLs from the overridable getters. Any other value starts nothing.
     */
    public void startNewPostActivity(@PostTemplateModel.PostType int postType, Long carId) {
        switch (postType) {
            case 1:
                startActivity(CreatePostStageActivity.Companion.createIntentForCar(this, carId));
                break;
            case 0:
                startActivity(CreatePostStageActivity.Companion.createIntent(this));
                break;
            case 2:
                startActivity(CreateSnapStageActivity.Companion.createIntent(this));
                break;
            case 3:
                String url = getCreateMarketOrderUrl();
                // The base getters return null, so types 3 and 4 start nothing unless a subclass
                // supplies a non-empty URL.
                if (url != null && !url.isEmpty()) {
                    startActivity(CustomUrlActivity.Companion.createFormIntent(this, url));
                }
                break;
            case 4:
                String addCarUrl = getAddCarUrl();
                if (addCarUrl != null && !addCarUrl.isEmpty()) {
                    startActivity(CustomUrlActivity.Companion.createFormIntent(this, addCarUrl));
                }
                break;
        }
    }

    protected String getAddCarUrl() {
        return null;
    }

    protected String getCreateMarketOrderUrl() {
        return null;
    }

    public void showImageViewerDialog(GalleryContent galleryContent) {
        // Fade-in and fade-out replace the default transition for the image viewer.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(this,
                android.R.anim.fade_in, android.R.anim.fade_out);
        Intent imageViewerIntent = ImageViewerActivity.Companion.createIntent(this, galleryContent);
        startActivity(imageViewerIntent, options.toBundle());
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onPostPublishResultEvent(PostPublishEvent event) {
        // Reacts only to a successful publish of post type 2. When there is no toolbar to anchor a
        // Snackbar, a Toast carries the same message.
        if (event.getPostType() == 2 && event.isSuccess()) {
			if (toolbar != null) {
				Snackbar.make(toolbar, R.string.post_is_sent_to_moderation, Snackbar.LENGTH_SHORT).e();
			} else {
				Toast.makeText(this, R.string.post_is_sent_to_moderation, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void checkGooglePlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int statusCode = apiAvailability.a(this);
		// Does nothing when services report SUCCESS. For any other status it builds a long
		// Snackbar anchored on the toolbar view, with a resolve action added only when the library
		// offers a resolution intent.
		if (statusCode != ConnectionResult.SUCCESS) {

            final PendingIntent resolve = apiAvailability.getErrorResolutionPendingIntent(this, statusCode, 358);
			Snackbar snackbar = Snackbar.make(findViewById(R.id.toolbar),
					R.string.google_play_set_update_please, Snackbar.LENGTH_LONG);
			if (resolve != null) {
				snackbar.setAction(R.string.settings_notifications_resolve, view -> {
					try {
                        resolve.send();
                    } catch (PendingIntent.CanceledException e) {
						// A cancelled resolution intent is only logged, so the Snackbar action
						// fails without crashing.
						LogHelper.logWarningWithThrowable(TAG, "Error during sending intent", e);
					}
				});
			}
			snackbar.e();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogoutEvent(LogoutEvent event) {
		// Forwards the bus event to the onLogout hook, which is empty here.
		onLogout();
	}

	protected void onLogout() {

	}

	@Override
	public Pair<Boolean, Integer> handleUrl(String url) {
		return parseUrl(url);
	}

	/**
	 * For example, a URL that UrlUtils classifies as type 6 is dialled and yields (true, 6), while
	 * type 3 yields (false, 3) so the caller handles it.
	 */
	protected Pair<Boolean, Integer> parseUrl(String url) {
		final int type = UrlUtils.instance.getUrlType(url);
		LogHelper.logInfo("parseUrl", "type " + type + " for " + url);
		return new Pair<>(tryHandleUrl(url, type), type);
	}

	/**
	 * Returning true means the activity consumed the URL. Types 0, 3 and 14, and any type not
	 * listed, return false and leave the URL to the caller.
	 */
	protected boolean tryHandleUrl(String url, int type) {
		LogHelper.logDebug(TAG, "tryHandleUrl for " + url);
		// type codes as returned by UrlUtils
		switch (type) {
			case 0:
                return false;
			case 1:
			case 2:
				onSocialShare(url);
				return true;

			// Type 20 opens registration with the false flag passed to createIntent.
			case 20:
				startSelectAuthActivity();
				return true;
			case 11:
				startNewPostActivity(0, null);
				return true;

			case 12:
			    // Type 12 is reported as handled even when no car id can be parsed and nothing is
			    // started.
			    createLogbookPost(url);
			    return true;

			// Types 8 and 9 only emit the modal state, and onShowModalWindow receives it.
			case 8:
                modalStateSubject.onNext(true);
                return true;
            case 9:
                modalStateSubject.onNext(false);
                return true;

            case 13:
                startActivity(CreateSnapStageActivity.Companion.createIntent(this));
                return true;

			case 14:
				return false;

            // Type 10 opens a chat with one user; type 22 opens the chat list through the
            // overridable hook.
            case 10:
                openChatByUrl(url);
                return true;
            case 22:
                openChats();
                return true;

			case 3:
				return false;
			// Types 6 and 7 count as handled even when no app can take the intent, because
			// checkIntentAndStartActivity then just skips it.
			case 6:
				dialNumber(url);
				return true;
			case 7:
				sendEmail(url);
				return true;
			case 19:
				// Type 19 is only logged as an analytics event and is then consumed.
				FlurryUtils.logUrlEvent(url);
				return true;
		}

		return false;
	}

	/**
	 * Takes the third path segment from the end as the car id. For example, the path /a/123/b/c
	 * gives the segments [a, 123, b, c], so index 1 yields "123". With fewer than three segments,
	 * or a segment that is not all digits, it returns without starting a post.
	 */
	private void createLogbookPost(String url) {
	    long carId;
	    List<String> pathSegments = Uri.parse(url).getPathSegments();
	    if (pathSegments != null && !pathSegments.isEmpty() && pathSegments.size() >= 3) {
	        String idCarStr = pathSegments.get(pathSegments.size() - 3);
	        if (!TextUtils.isDigitsOnly(idCarStr)) {
	            return;
            }

            carId = Long.parseLong(idCarStr);
	    } else {
	        return;
        }

        startNewPostActivity(1, carId);
	}

    /**
     * Final, so every subclass parses chat URLs the same way. For example, .../chat/42 passes "42"
     * on, while a missing or non-numeric last segment is ignored.
     */
    protected final void openChatByUrl(String url) {
        Uri uri = Uri.parse(url);
        String userId = uri.getLastPathSegment();
        if (userId == null || !TextUtils.isDigitsOnly(userId)) {
            return;
        }

        LogHelper.logInfo(TAG, "open chat with user: " + userId);
		openChatByUserId(userId);
	}

    /**
     * Both chat hooks are empty here, so URL types 10 and 22 do nothing visible unless a subclass
     * overrides them.
     */
    protected void openChatByUserId(String userId) {
    }

    protected void openChats() {
    }

	/**
	 * With a deep link, it first tries to view it. If no app handles it, it offers to install the
	 * known package, or falls back to the public URI when no package id exists. Without a deep
	 * link, it shares text to the installed package or opens the public URI.
	 */
	protected void onSocialShare(String url) {
		ShareData shareData = UrlUtils.instance.buildShareData(url);
		if (shareData.getDeepLink() != null) {
			//first try to start deep link
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, shareData.getDeepLink()));
			} catch (ActivityNotFoundException ex) {
				// if no application found - proceed check by package
				if (shareData.getPackageId() != null) {
					// If no application found - offer to install
					Snackbar.make(toolbar != null ? toolbar : findViewById(android.R.id.content),
							R.string.share_default_message, Snackbar.LENGTH_SHORT)
							.setAction(R.string.install, view -> openMarketForTheApp(shareData.getPackageId()))
							.e();
				} else {
					// just open in a browser
					startActivity(new Intent(Intent.ACTION_VIEW, shareData.getPublicUri()));
				}
			}

		} else {
			// Any installed app that can view the public URI receives it when the target package
			// is missing.
			if (SupportUtils.instance.isPackageInstalled(this, shareData.getPackageId())) {
                Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, getTitle());
				share.putExtra(Intent.EXTRA_TEXT, shareData.getSource());
				//restrict to share single package
				share.setPackage(shareData.getPackageId());
				startActivity(Intent.createChooser(share, getString(R.string.share_chooser_text)));
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, shareData.getPublicUri()));
			}
		}
	}

	protected void shareLink(String link) {
		// A null link is ignored rather than sent as an empty share.
		if (link == null) {
			return;
		}

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_link)));
	}

    protected void openMarketForTheApp(String packageId) {
        try {
            // Tries the store app's market scheme first. If no app resolves it, the same package
            // page opens over https.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
        }
    }

    /**
	 * Method for calling number from contact link
     */
    private void dialNumber(String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and does not place the call. The whole URL becomes
        // the data URI, so its own scheme decides which app matches.
        Intent intent = new Intent(Intent.ACTION_DIAL)
                .setData(Uri.parse(phoneNumber));
        checkIntentAndStartActivity(intent);
    }

	/**
	 * Method for send email from contact link
	 */
	private void sendEmail(String email) {
        // The whole URL is used as the SENDTO data, so its scheme picks the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse(email));
		checkIntentAndStartActivity(intent);
	}

	private void checkIntentAndStartActivity(Intent intent) {
        // A null result means no installed app accepts the intent, so the launch is skipped
        // instead of throwing ActivityNotFoundException.
        ComponentName activityName = intent.resolveActivity(getPackageManager());
		if (activityName != null) {
			startActivity(intent);
		}
	}
}
