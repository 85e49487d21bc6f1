/*
 * A base list fragment that inflates a subclass layout and keeps its refreshing flag in step with
 * a subclass-drawn indicator. A failed request turns refreshing off.
 */
package com.cysaria.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseListFragment extends ListFragment implements FragmentWithRequestResult {

	protected TextView mEmptyView;

	protected boolean mRefreshing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutResId(), container, false);
		// android.R.id.empty is the id that ListFragment treats as the empty view of its list.
		mEmptyView = (TextView) rootView.findViewById(android.R.id.empty);
		return rootView;
	}

	protected abstract int getLayoutResId();

	protected abstract String getEmptyText();

	protected abstract void displayRefreshingState();

	/**
	 * Needs onCreateView to have run first, because mEmptyView is only assigned there.
	 */
	public void initEmptyText() {
		mEmptyView.setText(getEmptyText());
	}

	public void setRefreshing(boolean refreshing) {
		// The flag is stored before displayRefreshingState runs, so the subclass can read
		// mRefreshing while drawing.
		mRefreshing = refreshing;
		displayRefreshingState();
	}

	@Override
	public void onRequestFailed() {
		setRefreshing(false);
	}
}
