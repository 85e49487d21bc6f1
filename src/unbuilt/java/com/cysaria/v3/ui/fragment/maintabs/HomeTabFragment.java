/*
 * Home main tab with its own layout, a fixed tab id and title, and no back button. It attaches to
 * its presenter once the activity exists, reloads on any auth change, and reloads again after
 * returning from the back stack in certain web view states.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.os.Bundle;
import android.view.Menu;

import com.cysaria.R;
import com.cysaria.v3.mvp.presenter.impl.HomeTabPresenterImpl;
import com.cysaria.v3.mvp.view.impl.HomeTabView;

public class HomeTabFragment extends BaseWebTabFragment<HomeTabPresenterImpl> implements HomeTabView {

    protected HomeTabPresenterImpl presenter;

    @Override
    public HomeTabPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, which has already invalidated the options menu.
        attachToPresenter();
    }

    @Override
    public boolean shouldDisplayBackButton() {
        return false;
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);
        webScreenRefresher.setRefreshing(enabled);
    }

    public int getTabId() {
        return R.id.navigation_home;
    }

    @Override
    protected int getViewResource() {
        return 2131492937;
    }

    @Override
    public String getTitle() {
        return getString(2131755163);
    }

    @Override
    public boolean resetContent() {
        if (webView == null)
            return false;

        // Unlike the feed tab, state 1 is also accepted; a scrolled page jumps to the top,
        // otherwise the page reloads with the refresh indicator shown.
        if (webView.getState() == 1
                || webView.getState() == 2) {
            if (webView.getScrollY() != 0)
                webView.scrollTo(0, 0);
            else {
                webScreenRefresher.setRefreshing(true);
                reload();
            }

            return true;
        }
        return false;
    }

    @Override
    public void onAuthStateChanged(boolean addTab) {
        // Reloads whatever the flag, so login and logout both refresh the page.
        reload();
    }

    public void onInvalidateMenu(Menu menu) {
    }

    @Override
    public void onTabResumeFromBackStack() {
        // Super resumes the page first; a reload follows only for web view states 2 and 4.
        super.onTabResumeFromBackStack();
        if (webView != null && (webView.getState() == 2
                || webView.getState() == 4))
            reload();
    }
}
