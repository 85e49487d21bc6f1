/*
 * A base fragment for profile screens that have a subscribe toggle and a follower count. The host
 * activity must implement both SubscriptionChangedListener and Callbacks. Toggling the button
 * updates mFollowersCount locally, shows the new count and reports the change to the listener.
 * onSubscriptionError flips the button back and undoes the count change. The toggle's listener is
 * attached in onResume and removed in onPause and onDetach. Around every change the code makes
 * itself, the listener is taken off so the toggle does not report that change as a user action.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.SubscriptionTarget;
import com.cysaria.api.model.User;
import com.cysaria.content.MarksUtil;
import com.cysaria.ui.event.SubscriptionChangedListener;
import com.cysaria.ui.event.SubscriptionErrorListener;
import com.cysaria.ui.view.LoadingView;
import com.flurry.android.FlurryAgent;

public abstract class BaseProfileFragment extends Fragment implements
		SubscriptionErrorListener, FragmentWithRequestResult {

	/**
	 * May stay null until a subclass assigns it, which is why the lifecycle methods check it.
	 */
	protected ToggleButton mSubscribeButton;
	/**
	 * The displayed count, changed optimistically on each toggle; mOriginalFollowersCount is the
	 * baseline it is compared against.
	 */
	protected int mFollowersCount;
	protected int mOriginalFollowersCount;
	protected View mNoDataView;


	private SubscriptionChangedListener mSubscriptionChangedListener;
	protected Callbacks mCallbacks;
	private LoadingView mLoadingView;

	protected MarksUtil mMarksUtil;
	protected ViewGroup mRootView;

	protected abstract User getUser();

	protected abstract void showFollowersCount();

	protected abstract SubscriptionTarget getSubscriptionTarget();

	protected abstract int getLayoutResId();

	protected abstract boolean isUser();

	protected abstract long getTargetId();

	protected abstract int getDescriptionTitleResId();

	protected abstract String getSubscribeFlurryEvent();

	public interface Callbacks {
		public void onLogbookClick(final Car car, final User user);

		public void onOpenDescription(final boolean isUser,
									  final long targetId,
									  final int titleResId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host activity implements these
		// interfaces.
		mSubscriptionChangedListener = (SubscriptionChangedListener) activity;
		mCallbacks = (Callbacks)activity;
		mMarksUtil = MarksUtil.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = (ViewGroup) inflater.inflate(getLayoutResId(), container,
				false);
		mLoadingView = (LoadingView) mRootView
				.findViewById(android.R.id.progress);
		mNoDataView = mRootView.findViewById(R.id.no_data);

		return mRootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mSubscribeButton != null) {
			mSubscribeButton.setOnCheckedChangeListener(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mSubscribeButton != null) {
			mSubscribeButton
					.setOnCheckedChangeListener(new SubscribeCheckedChangeListener());
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mSubscribeButton != null) {
			mSubscribeButton.setOnCheckedChangeListener(null);
		}
		mCallbacks = null;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}

	protected void setRefreshing(boolean refreshing) {
		if (refreshing) {
			mLoadingView.start();
		} else {
			mLoadingView.stop();
		}
	}

	@Override
	public void onSubscriptionError() {
		// The listener is removed first so that toggle() does not log an event, open the
		// confirmation dialog or report another change.
		mSubscribeButton.setOnCheckedChangeListener(null);
		mSubscribeButton.toggle();
		mSubscribeButton
				.setOnCheckedChangeListener(new SubscribeCheckedChangeListener());
		// Reverses the optimistic change. If a failed unsubscribe is rolled back to checked, the
		// earlier decrement is undone with an increment, and the other way round.
		if (mSubscribeButton.isChecked()) {
			mFollowersCount++;
		} else {
			mFollowersCount--;
		}
		showFollowersCount();
	}

	protected void displaySubscriptionStatus(boolean checked) {
		// Changes the checked state without running SubscribeCheckedChangeListener.
		mSubscribeButton.setOnCheckedChangeListener(null);
		mSubscribeButton.setChecked(checked);
		mSubscribeButton
				.setOnCheckedChangeListener(new SubscribeCheckedChangeListener());
	}

	private class SubscribeCheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
									 boolean isChecked) {
			DPLog.d("checked changed: %b", isChecked);

			FlurryAgent.logEvent(getSubscribeFlurryEvent());

			// Unsubscribing needs confirmation; subscribing is applied at once. The Flurry event
			// is logged in both cases, even if the user then cancels.
			if (!isChecked) {
				new AlertDialog.Builder(getActivity())
					.setCancelable(false)
					.setMessage(R.string.are_you_sure)
					.setPositiveButton(R.string.unfollow_yes,
							new DialogInterface.OnClickListener() {
						     @Override
						     public void onClick(DialogInterface dialog,
									     int which) {
							     performCheckedChanged(false);
							     dialog.dismiss();
						     }
					     })
					.setNegativeButton(R.string.unfollow_no,
							new DialogInterface.OnClickListener() {
						      @Override
						      public void onClick (final DialogInterface dialog,
									       final int which) {
							      // Cancelling puts the toggle back to subscribed without
							      // reporting a change, so the count stays as it was.
							      displaySubscriptionStatus(true);
							      dialog.dismiss();
						      }
					      })
					.show();
			} else {
				performCheckedChanged(true);
			}
		}

		private void performCheckedChanged(final boolean isChecked) {
			if (mSubscriptionChangedListener != null) {
				if (isChecked) {
					mFollowersCount++;
				} else {
					mFollowersCount--;
				}
				showFollowersCount();

				// The fifth argument is true when the count is back at its baseline. For example,
				// with a baseline of 10, subscribing gives 11 (false), and unsubscribing again
				// gives 10 (true).
				mSubscriptionChangedListener.onSubscriptionChanged(
						getSubscriptionTarget(),
						isChecked, getTargetId(), mFollowersCount,
						mOriginalFollowersCount == mFollowersCount,
						BaseProfileFragment.this);
			}
		}
	}

	/**
	 * Needs mSubscribeButton and mRootView to be set before it is called.
	 */
	protected void setupEvents() {
		mSubscribeButton.setOnCheckedChangeListener(new SubscribeCheckedChangeListener());

		View.OnClickListener aboutClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallbacks != null) {
					mCallbacks.onOpenDescription(isUser(),
							getTargetId(),
							getDescriptionTitleResId());
				}
			}
		};

		int[] aboutIds = new int[] {
				R.id.about,
				R.id.about_text,
				R.id.about_title
		};

		for (int id : aboutIds) {
			View aboutView = mRootView.findViewById(id);
			// Layouts may contain any subset of the three about views; ids that are not found are
			// skipped.
			if (aboutView != null) {
				aboutView.setOnClickListener(aboutClickListener);
			}
		}
	}

	@Override
	public void onRequestFailed() {
		mLoadingView.stop();
		mNoDataView.setVisibility(View.VISIBLE);
	}
}
