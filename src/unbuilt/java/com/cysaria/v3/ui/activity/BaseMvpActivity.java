/*
 * Base for activities driven by a presenter of type P, which must be available from onResume
 * onward. The view attaches to it on resume and detaches on pause, and its saved state goes into
 * the instance bundle under STATE_PRESENTER. URL types 15 to 17 open the registration activity
 * with request code 54, whose result returns through onActivityResult to the onLoginSuccess and
 * onAuthResult hooks; type 18 logs in through the presenter. It also manages a tagged loading
 * dialog, turns API and auth errors into a toast or a logout, and turns a new-content choice into
 * a new post.
 */
package com.cysaria.v3.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.domain.api.Drive2ApiException;
import com.cysaria.domain.api.Drive2HttpException;
import com.cysaria.event.LogoutEvent;
import com.cysaria.utils.ErrorUtils;
import com.cysaria.utils.LogHelper;
import com.cysaria.utils.SupportUtils;
import com.cysaria.utils.analytics.FlurryUtils;
import com.cysaria.v3.model.NewContentItem;
import com.cysaria.v3.mvp.core.BaseAppPresenter;
import com.cysaria.v3.mvp.core.BlockingView;
import com.cysaria.v3.ui.dialog.AlertDialogFragment.AlertDialogBuilder;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment.NewContentDialogBuilder;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment.NewContentDialogListener;
import com.cysaria.v3.ui.dialog.ProgressDialogFragment;

public abstract class BaseMvpActivity<P extends BaseAppPresenter> extends DriveActivity implements BlockingView, NewContentDialogListener {
	private static final String LOADING_DIALOG_TAG = "loading_dialog";
	private static final String TAG = LogHelper.getLogTag(BaseMvpActivity.class);
	protected static final String STATE_PRESENTER = "mvpPresenter";

	@Override
	@CallSuper
	public void onResume() {
		super.onResume();
		attachToPresenter();
	}

	/**
	 * Called from onResume after super, so the presenter holds this view only while the activity
	 * is resumed; subclasses can override how they attach.
	 */
	protected void attachToPresenter() {getPresenter().attach(this);}

	@Override
	@CallSuper
	public void onPause() {
		super.onPause();
		getPresenter().detach();
	}

	@Override
	@CallSuper
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Nests the presenter's bundle under STATE_PRESENTER instead of merging its keys into the
		// activity bundle.
		bundle.putBundle(STATE_PRESENTER, getPresenter().saveState());
	}

	@Override
	public Pair<Boolean, Integer> handleUrl(String url) {
		// Hides the soft keyboard before the parent handles any URL.
		SupportUtils.INSTANCE.hideKeyboard(this);
		return super.handleUrl(url);
	}

	@SuppressLint("SwitchIntDef")
	@Override
	protected boolean tryHandleUrl(final String url, int type) {
		// Types 15, 16 and 17 each launch the registration activity for one sign-in method and
		// report the URL as handled; 18 completes a registration from the URL's query; every other
		// type goes to the parent.
		switch (type) {
			case 15:
				return authorizeByEmail();
			case 16:
				return authorizeByVk();
			case 17:
				return authorizeByFacebook();
			case 18:
				onRegistrationSuccess(url);
				return true;
			default:
				return super.tryHandleUrl(url, type);
		}
	}

	protected void onRegistrationSuccess(String url) {
		// Example: a URL carrying authName=k, authValue=e and redirectUrl=r logs in with (k, e,
		// r); a missing parameter is passed as null.
		Uri uri = Uri.parse(url);
		String key = uri.getQueryParameter("authName");
		String email = uri.getQueryParameter("authValue");
		String redirectUrl = uri.getQueryParameter("redirectUrl");
		getPresenter().performApiLogin(key, email, redirectUrl);
	}

	protected boolean authorizeByEmail() {
		// Request code 54 is the value onActivityResult matches to route the result back, and the
		// returned true marks the URL as consumed.
		startActivityForResult(RegistrationActivity.Companion.createEmailIntent(this, true), 54);
		return true;
	}

	protected boolean authorizeByVk() {
		startActivityForResult(RegistrationActivity.Companion.createVkIntent(this, true), 54);
		return true;
	}

	protected boolean authorizeByFacebook() {
		startActivityForResult(RegistrationActivity.Companion.createFacebookIntent(this, true), 54);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are left to the parent call above.
		if (requestCode == 54) {
			// RESULT_OK goes to onLoginSuccess and result code 1 carries a social login outcome;
			// any other code, a cancel included, is ignored.
			if (resultCode == Activity.RESULT_OK) {
				onLoginSuccess();
			} else if (resultCode == 1) {
				String redirectUrl = SocialAuthActivity.Companion.getRedirectUrl(data);
				// The log records which network was used and whether a redirect URL came back.
				FlurryUtils.logSocialLoginSuccess(
						SocialAuthActivity.Companion.getSocialNetwork(data),
						redirectUrl != null);
				onAuthResult(redirectUrl);
			}
		}
	}

	/**
	 * Empty hook for subclasses, run when the registration activity returns RESULT_OK.
	 */
	protected void onLoginSuccess() {
	}

	/**
	 * Empty hook for subclasses; redirectUrl is null when the social login returned none.
	 */
	protected void onAuthResult(String redirectUrl) {
	}

	public void showLoadingDialog(String message) {
		DialogFragment dialog;
		// With no message, the dialog is built from this activity instead of from text.
		if (message != null)
			dialog = ProgressDialogFragment.newInstance(message);
		else
			dialog = ProgressDialogFragment.newInstance(this);
		// dismissLoadingDialog looks the dialog up by this fixed tag.
		dialog.show(getSupportFragmentManager(), LOADING_DIALOG_TAG);
	}

	public void dismissLoadingDialog() {
		DialogFragment prev = (DialogFragment) getSupportFragmentManager()
				.findFragmentByTag(LOADING_DIALOG_TAG);
		// Does nothing when no loading dialog is showing.
		if (prev != null) {
			prev.dismiss();
		}
	}

	@Override
	public void onError(Throwable error) {
		error.printStackTrace();
		// An API error shows a toast only when its code maps to non-empty text; an HTTP auth error
		// is logged with this activity's class name and handled as a logout; any other error is
		// only printed.
		if (error instanceof Drive2ApiException) {
			String errMsg = ErrorUtils.getErrorMessage(this,
					((Drive2ApiException) error).getErrorCode());
			if (!TextUtils.isEmpty(errMsg))
				Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
		} else if (error instanceof Drive2HttpException && ((Drive2HttpException) error).isAuthException()) {
			FlurryUtils.logEventWithArray("onAuthFailure",
					new String[]{"activity", this.getClass().getSimpleName()});
			onLogoutEvent(new LogoutEvent());
		}
	}

	public void showNewPostDialog() {
		FlurryUtils.logAddButtonPressed();
		// Content type 1 is the same value onOptionSelected checks, so a choice made in this
		// dialog starts a post.
		NewContentDialogFragment f = new NewContentDialogBuilder(this)
				.setContentType(1)
				.setShowCars(true)
				.buildFragment();
		f.show(getSupportFragmentManager(), NewContentDialogFragment.class.getSimpleName());
	}

	@Override
	public void onOptionSelected(int contentType, Bundle params, NewContentItem item) {
		if (contentType == 1) {
			String type = item.getType();
			Pair<Integer, Long> pair = null;
			// Maps the item type to (post type, id): blog 0, link 3, logbook 1 with the item's id,
			// newCar 4, snap 2. Example: a logbook item with id 42 yields (1, 42) and calls
			// startNewPostActivity(1, 42); an unlisted type leaves pair null and nothing starts.
			switch (type) {
				case "blog":
					pair = new Pair<>(0, null);
					break;
				case "link":
					pair = new Pair<>(3, null);
					break;
				case "logbook":
					pair = new Pair<>(1, item.getId());
					break;
				case "newCar":
					pair = new Pair<>(4, null);
					break;
				case "snap":
					pair = new Pair<>(2, null);
					break;
			}
			if (pair != null) {
				// The car position is read only for logging and analytics.
				int carPosition = NewContentDialogFragment.Companion.getCarPosition(params);
				LogHelper.logInfo(TAG, "New post dialog: type " + pair.first +
						", if it is a car, its position = " + carPosition);
				FlurryUtils.logAddButtonChecked(pair.first,
						NewContentDialogFragment.Companion.getCarPosition(params));
				startNewPost(pair);
			}
		}
	}

	public void startNewPost(Pair<Integer, Long> pair) {
		// Only the logbook choice supplies a non-null second value.
		startNewPostActivity(pair.first, pair.second);
	}

	@Override
	protected void openChatByUserId(String userId) {
		// A user who is not logged in gets a toast instead of a chat.
		if (getPresenter().isLoggedIn()) {
			LogHelper.logInfo(TAG, "open chat with userId: $userId");
			// Ids that are not all digits are dropped without notice. An empty string passes the
			// digit check but fails parsing, as does a digit string beyond the long range such as
			// twenty nines; both return without opening a chat.
			if (userId != null && TextUtils.isDigitsOnly(userId)) {
				long id;
				try {
					id = Long.parseLong(userId);
				} catch (NumberFormatException e) {
					return;
				}
				startActivity(ChatActivity.Companion.createIntent(this, id));
			}
		} else {
			Toast.makeText(this, getString(R.string.app_log_to_see_chats), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void showSocialLoginError() {
		new AlertDialogBuilder(this)
				.setTitle(R.string.dialog_title_social_login)
				.setMessage(R.string.user_auth_error)
				.createFragment()
				.show(getSupportFragmentManager(), "SOCIAL_LOGIN_ERROR");
	}

	@Override
	public BaseMvpActivity<P> getActivity() {
		return this;
	}

	/**
	 * Called from onResume, onPause and onSaveInstanceState, so it must return a presenter, not
	 * null, whenever those run.
	 */
	public abstract P getPresenter();
}
