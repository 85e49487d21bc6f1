/*
 * Adds pull-to-refresh to a list fragment: a swipe on the layout's refresh view reaches the
 * registered listener, and the inherited mRefreshing flag drives the spinner through
 * displayRefreshingState.
 */
package com.cysaria.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.R;
import com.cysaria.ui.event.OnRefreshListener;
import com.cysaria.ui.util.SwipeRefreshHelper;

public abstract class RefreshableListFragment extends BaseListFragment {
  protected OnRefreshListener mOnRefreshListener;
  private SwipeRefreshLayout mRefreshView;

  @Override
  protected int getLayoutResId() {
    // This layout must hold a SwipeRefreshLayout with id refreshing, which onCreateView looks up
    // and casts.
    return R.layout.fragment_refreshable_list;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = super.onCreateView(inflater, container, savedInstanceState);

    mRefreshView = (SwipeRefreshLayout) v.findViewById(R.id.refreshing);
    SwipeRefreshHelper.setupSwipeRefresh(mRefreshView);
    mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Skips swipes while a refresh is running or with no listener, so overlapping gestures
        // never call the listener twice.
        if (!mRefreshing && mOnRefreshListener != null) {
          mRefreshing = true;
          mOnRefreshListener.onRefresh(RefreshableListFragment.this);
        }
      }
    });
    return v;
  }

  @Override
  protected void displayRefreshingState() {
    // Null before onCreateView, so earlier state changes are not shown.
    if (mRefreshView != null) {
      mRefreshView.setRefreshing(mRefreshing);
    }
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    mOnRefreshListener = listener;
  }
}
