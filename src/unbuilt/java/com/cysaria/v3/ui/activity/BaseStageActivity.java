/*
 * Runs a multi-stage flow in which each stage is a fragment shown in a pager set as
 * non-scrollable, so code changes the stage through goNextStage, goPreviousStage and
 * goCustomStage. mStageIndex is the current stage, and positions in the list from getFragmentsList
 * serve as stage indices. mStageParams keeps a bundle per stage that is passed to stage callbacks.
 * Each page selection resumes the chosen fragment, pauses the others and refreshes the action bar.
 * Stepping past the last stage runs the success hook and finishes, while backing out of the first
 * stage leaves only if isCancelCommitted allows.
 */
package com.cysaria.v3.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.cysaria.R;
import com.cysaria.utils.DepthPageTransformer;
import com.cysaria.utils.LogHelper;
import com.cysaria.utils.SupportUtils;
import com.cysaria.v3.mvp.core.BaseAppPresenter;
import com.cysaria.v3.ui.fragment.BaseStageFragment;
import com.cysaria.v3.ui.fragment.BaseStageFragment.StageManager;
import com.cysaria.v3.widgets.AppViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStageActivity<P extends BaseAppPresenter> extends BaseMvpActivity<P> implements StageManager {

	private static final String STATE_STAGE_INDEX = "STATE_STAGE_INDEX";
	private static final String TAG = "BASE_STAGE:BASE";

	@BindView(R.id.activity_container)
	AppViewPager viewPager;

	@BindView(R.id.tv_next)
	TextView mNextButtonTextView;

	@BindView(R.id.toolbar_title)
	TextView mActivityTitleTextView;

	/**
	 * Current stage; it can equal the list size once the flow completes.
	 */
	protected int mStageIndex = 0;
	protected List<BaseStageFragment> stageFragmentsList = new ArrayList<>(0);

	/**
	 * Per-stage bundles keyed by stage index; a stage with no entry gets null.
	 */
	protected SparseArray<Bundle> mStageParams;

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Uses the parent's overload that takes a layout, instead of the plain super call the lint
		// check expects.
		super.onCreate(savedInstanceState, R.layout.activity_container_toolbar, true);
		viewPager.setScrollable(false);

		LogHelper.logInfo(TAG, "onCreate");

		// After recreation the flow resumes at the stored stage, and onResume moves the pager
		// there.
		if (savedInstanceState != null) {
			mStageIndex = savedInstanceState.getInt(STATE_STAGE_INDEX);
			LogHelper.logInfo(TAG, "state exists.. stage= " + mStageIndex);
		}
		restoreActionBar();

		// The list is built once per creation, and its size is used as the initial capacity of the
		// params array.
		stageFragmentsList = getFragmentsList();
		mStageParams = new SparseArray<>(stageFragmentsList.size());

		// Keeps up to five pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setPageTransformer(true, new DepthPageTransformer());
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				LogHelper.logInfo(TAG, "onPageSelected " + position);
				notifyPages(position);
				restoreActionBar();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// A subclass that returns false from isReadyForStaging must call startStaging itself, or
		// the pager has no adapter and shows no stage.
		if (isReadyForStaging()) {
			startStaging();
		}
	}

	protected void startStaging() {
		// The page count comes from getStageCount while the pages come from getFragmentForStage,
		// so the two must agree.
		viewPager.setAdapter(new StageAdapter(this, getSupportFragmentManager()));
	}

	@Override
	public void onResume() {
		super.onResume();
		LogHelper.logInfo(TAG, "onResume " + mStageIndex);
		// Runs after super.onResume has attached the presenter. notifyPages is called explicitly
		// because setting the already selected item does not fire onPageSelected.
		viewPager.setCurrentItem(mStageIndex);
		notifyPages(mStageIndex);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogHelper.logInfo(TAG, "onPause " + mStageIndex);

		if (isKeyBoardShown()) {
			SupportUtils.INSTANCE.hideKeyboard(this);
		}

		// Passes false here, whereas notifyPages passes true.
		pauseCurrentStage();
	}

	private void pauseCurrentStage() {
		// The check skips an index outside the stage list, such as the one left after the flow
		// completes.
		if (mStageIndex >= 0 && mStageIndex < stageFragmentsList.size()) {
			stageFragmentsList.get(mStageIndex).onPauseStage(false, getParamsForStage(mStageIndex));
		}
	}

	@Override
	public void setTitle(String title) {
		mActivityTitleTextView.setText(title);
	}

	@Override
	public TextView getNextButtonTextView() {
		return mNextButtonTextView;
	}

	@Override
	public void saveStageState(int stageIndex, Bundle bundle) {
		// Indices outside the stage list are ignored.
		if (stageIndex >= 0 && stageIndex < stageFragmentsList.size())
			setPageBundle(stageIndex, bundle);
	}

	@Override
	public int getStageIndex(BaseStageFragment myFragment) {
		// Returns -1 for a fragment not in the list.
		return stageFragmentsList.indexOf(myFragment);
	}

	/**
	 * Example with three stages and pageIndex 1: stage 1 gets onResumeStage(true, its stored
	 * bundle), and stages 0 and 2 get onPauseStage(true, ...).
	 */
	final void notifyPages(int pageIndex) {
		LogHelper.logInfo(TAG, "notifyPages " + pageIndex);
		for (int i = 0; i < stageFragmentsList.size(); i++) {
			if (i == pageIndex) {
				stageFragmentsList.get(i).onResumeStage(true, getParamsForStage(pageIndex));
				LogHelper.logInfo(TAG, "onResume for " + i);
			} else {
				stageFragmentsList.get(i).onPauseStage(true, getParamsForStage(pageIndex));
				LogHelper.logInfo(TAG, "onPause for " + i);
			}
		}
	}

	private Bundle getParamsForStage(int stageIndex) {
		LogHelper.logInfo(TAG, "getParams for " + stageIndex);
		Bundle params = null;
		// Returns null when nothing is stored; for example, with a bundle saved only for stage 1,
		// stage 0 gets null.
		if (mStageParams.size() != 0 && mStageParams.get(stageIndex) != null)
			params = mStageParams.get(stageIndex);
		LogHelper.logInfo(TAG, "params are " + (params != null ? params.toString() : null));
		return params;
	}

	protected void setPageBundle(int position, Bundle params) {
		LogHelper.logInfo(TAG, "setPageBundle " + position + " params " + (params == null ? null : params.toString()));
		// append replaces any existing entry for the key, so a stage keeps only its latest bundle;
		// a null bundle reads back as no params.
		mStageParams.append(position, params);
	}


	protected void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) return;

		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Modal flows show a close icon on the up button; 0 restores the theme's default up
		// indicator.
		if (shouldBeModal()) {
			actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close);
		} else {
			actionBar.setHomeAsUpIndicator(0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Up goes through onBackPressed, which steps back one stage instead of leaving at
			// once.
			case android.R.id.home:
				LogHelper.logInfo(TAG, "onBackPressed");
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back steps to the previous stage and leaves the activity only from stage 0.
		goPreviousStage();
	}

	@Override
	public void goPreviousStage() {
		LogHelper.logInfo(TAG, "go previousStage from " + mStageIndex);
		// check is first stage that means we are on BaseStageActivity
		if (mStageIndex == 0) {
			LogHelper.logInfo(TAG, "we are on base");
			// When isCancelCommitted returns false, the user stays on the first stage.
			if (!isCancelCommitted()) {
				return;
			} else {
				// finishSelf runs before the default back handling closes the activity.
				finishSelf();
				super.onBackPressed();
			}
		} else {
			// past stage bundle
			setPageBundle(mStageIndex, getFragmentForStage(mStageIndex).getSavedState());
			// definite new stage
			mStageIndex = getPreviousStageIndex(mStageIndex);
			// go
			LogHelper.logInfo(TAG, "going on stage " + mStageIndex);
			// Example from stage 2: the saved state of stage 2 is stored first, so it is passed
			// back when that stage resumes later. The index then becomes getPreviousStageIndex(2),
			// which is 1 by default, and the pager animates there.
			viewPager.setCurrentItem(mStageIndex, true);
		}
	}

	@Override
	public void goNextStage() {
		LogHelper.logInfo(TAG, "go next Stage from " + mStageIndex);
		// Example with three stages at index 2: the index becomes 3, which equals the list size,
		// so finishSelfOnSuccess runs and the activity finishes with mStageIndex left at 3.
		mStageIndex++;
		// check is final stage
		if (mStageIndex == stageFragmentsList.size()) {
			LogHelper.logInfo(TAG, "we are on final. finish");
			finishSelfOnSuccess();
			// finish activity
			this.finish();
		} else {
			// mStageIndex already definited
			// go
			LogHelper.logInfo(TAG, "going to the stage " + mStageIndex);
			viewPager.setCurrentItem(mStageIndex, true);
		}
	}

	protected void goCustomStage(int customIndex) {
		LogHelper.logInfo(TAG, "goCustomStage " + customIndex);
		// A jump to one past the last stage completes the flow.
		if (customIndex == stageFragmentsList.size()) {
			finishSelfOnSuccess();
			this.finish();
		} else {
			// Jumps without animation. The index is updated after either branch, so a completed
			// flow leaves it at the list size.
			viewPager.setCurrentItem(customIndex, false);
		}
		mStageIndex = customIndex;
	}

	protected BaseStageFragment getFragmentForStage(int stage) {
		// Indices at or past the end return the last fragment; for example, with three stages,
		// stage 5 gives the fragment at index 2.
		if (stage < stageFragmentsList.size())
			return stageFragmentsList.get(stage);
		if (stage < 0)
			return stageFragmentsList.get(0);
		return stageFragmentsList.get(stageFragmentsList.size() - 1);
	}

	/**
	 * Number of pages the adapter reports to the pager.
	 */
	protected abstract int getStageCount();

	// List of stages as fragments. List positions used as a stage indexes
	protected abstract List<BaseStageFragment> getFragmentsList();

	/**
	 * Return false to hold back the pager until startStaging is called.
	 */
	protected boolean isReadyForStaging() {
		return true;
	}

	/**
	 * Override to skip stages on the way back; the default moves back one step.
	 */
	protected int getPreviousStageIndex(int baseIndex) {
		return baseIndex - 1;
	}

	/**
	 * Hook run when the user backs out of the first stage, before the activity closes.
	 */
	protected void finishSelf() {
	}

	/**
	 * Hook run when the flow steps past its last stage, just before finish.
	 */
	protected void finishSelfOnSuccess() {
	}

	/**
	 * Return false to block leaving from the first stage.
	 */
	protected boolean isCancelCommitted() {
		return true;
	}

	/**
	 * Returning true swaps the up arrow for a close icon.
	 */
	protected boolean shouldBeModal() {
		return false;
	}

	/**
	 * Pager adapter that asks the activity for both the page count and each page's fragment.
	 */
	static class StageAdapter extends FragmentStatePagerAdapter {
		final BaseStageActivity activity;

		StageAdapter(BaseStageActivity baseStageActivity, FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
			this.activity = baseStageActivity;
		}

		@Override
		public int getCount() {
			return activity.getStageCount();
		}

		@Override
		public Fragment getItem(int position) {
			return activity.getFragmentForStage(position);
		}
	}
}
