/*
 * Feed main tab with a fixed tab id and title and no back button.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.view.Menu;
import android.view.View;

import com.cysaria.R;
import com.cysaria.v3.mvp.presenter.impl.FeedTabPresenterImpl;

public class FeedTabFragment extends BaseWebTabFragment<FeedTabPresenterImpl> {

    protected FeedTabPresenterImpl presenter;

    @Override
    public FeedTabPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public boolean shouldDisplayBackButton() {
        return false;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);
        webScreenRefresher.setEnabled(enabled);
    }

    public int getTabId() {
        return R.id.navigation_feed;
    }

    @Override
    public String getTitle() {
        return getString(2131755126);
    }

    @Override
    public boolean resetContent() {
        // Acts only in web view state 2: a scrolled page jumps to the top, a page already at the
        // top shows the refresh indicator and reloads; true means the request was handled.
        if (webView == null || webView.getState() != 2)
            return false;

        if (webView.getScrollY() != 0)
            webView.scrollTo(0, 0);
        else {
            webScreenRefresher.setRefreshing(true);
            reload();
        }

        return true;
    }

    @Override
    public void onAuthStateChanged(boolean addTab) {
        // A false flag calls showGuestView, which is empty here, so the web view is left as it is.
        if (addTab) {
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
                webView.resumePage();
            }
        } else
            showGuestView();
    }

    public void onInvalidateMenu(Menu menu) {
    }

    @Override
    protected void showGuestView() {

    }
}
