/*
 * Base for main-tab web fragments that pauses and resumes the inherited web view as the tab leaves
 * and returns to the back stack. It disables sharing and content reset by default, leaving
 * subclasses to override them.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import android.os.Bundle;

import com.cysaria.utils.LogHelper;
import com.cysaria.v3.mvp.presenter.impl.BaseWebPresenter;
import com.cysaria.v3.ui.fragment.BaseWebFragment;

public abstract class BaseWebTabFragment<T extends BaseWebPresenter>
        extends BaseWebFragment<T> implements TabView {

    @Override
    public void onTabHideInBackStack() {
        // A NullPointerException from stopLoading is caught and only logged, so hiding a tab
        // cannot crash the app.
        if (webView != null) {
            // stopLoading may throw a NullPointerException here
            try {
                webView.stopLoading();
            } catch (NullPointerException ne) {
                LogHelper.logDebug("Crashlytics", "workaround about the issue: #5977");
            }
        }
    }

    @Override
    public void onTabResumeFromBackStack() {
        // The presenter must already be set here; a logged-in user gets resumePage, anyone else
        // resumeGuestPage.
        if (webView != null)
            if (getPresenter().isLoggedIn())
                webView.resumePage();
            else
                webView.resumeGuestPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Only stores the flag; subclasses also push it to their refresher view.
        this.refreshEnabled = enabled;
    }

    @Override
    public boolean resetContent() {
        return false;
    }

    @Override
    public boolean isShareAllowed() {
        return false;
    }

    @Override
    public String getShareLink() {
        return getSharableContent();
    }
}
