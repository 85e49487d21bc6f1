/*
 * A list fragment on the fragment_list layout that shows the base class's refreshing flag through
 * a LoadingView, started while refreshing and stopped otherwise.
 */
package com.cysaria.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysaria.R;
import com.cysaria.ui.view.LoadingView;

public abstract class NonRefreshableListFragment extends BaseListFragment {

    private LoadingView mLoadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The view is looked up under the platform progress id, so the layout must provide a
        // LoadingView with that id.
        mLoadingView = (LoadingView) rootView.findViewById(android.R.id.progress);
        return rootView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void displayRefreshingState() {
        if (mRefreshing) {
            mLoadingView.start();
        } else {
            mLoadingView.stop();
        }
    }
}
