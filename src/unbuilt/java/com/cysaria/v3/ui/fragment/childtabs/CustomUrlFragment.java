/*
 * Shows a web page inside a child tab, configured by an arguments Bundle that carries a URL, a tab
 * id, an optional title and an optional saved web view state. The static factories write these
 * keys, and the getters read them back once the fragment exists, falling back to defaults when a
 * key is absent. The inherited webView is driven through helpers that do nothing while it is null,
 * and the presenter is assigned from outside by CustomUrlFragment_MembersInjector.
 */
package com.cysaria.v3.ui.fragment.childtabs;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.cysaria.BuildConfig;
import com.cysaria.utils.UrlUtils;
import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.mvp.view.impl.CustomUrlView;
import com.cysaria.v3.ui.fragment.BaseWebFragment;
import com.cysaria.v3.widgets.AppWebView.PageRequestListener;

public class CustomUrlFragment extends BaseWebFragment<CustomUrlPresenterImpl> implements CustomUrlView {

    /**
     * Argument keys shared by the factories and the getters; SearchFragment also writes EXTRA_URL
     * directly.
     */
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_ID = "id";
    protected static final String EXTRA_STATE = "state";
    protected static final String EXTRA_TITLE = "title";

    /**
     * Set by CustomUrlFragment_MembersInjector.injectPresenter and returned by getPresenter; null
     * until that runs.
     */
    protected CustomUrlPresenterImpl presenter;

    public static CustomUrlFragment getInstance(final Bundle args) {
        CustomUrlFragment webFragment = new CustomUrlFragment();
        webFragment.setArguments(args);
        return webFragment;
    }

    /**
     * Stores only the URL, so getTabId yields 0 and getTitle falls back to the web view title.
     */
    public static CustomUrlFragment getInstance(final String url) {
        CustomUrlFragment webFragment = new CustomUrlFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        webFragment.setArguments(args);
        return webFragment;
    }

    public static Bundle getBundle(final String url, final String title, final Bundle state, int viewId) {
        Bundle bundle = new Bundle();

        bundle.putInt(EXTRA_ID, viewId);
        bundle.putString(EXTRA_URL, url);
        // A null or empty title is left out, so getTitle later uses the page title; for example
        // getBundle(url, "", null, 3) stores just the id 3 and the URL.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(EXTRA_TITLE, title);
        }

        if (state != null) {
            bundle.putBundle(EXTRA_STATE, state);
        }

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so fields such as the injected presenter
        // survive a configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().invalidateOptionsMenu();
    }

    public int getTabId() {
        // Bundle.getInt returns 0 when no id was stored.
        return getArguments().getInt(EXTRA_ID);
    }

    public void onInvalidateMenu(Menu menu) {
    }

    @Override
    public void onTabResumeFromBackStack() {
        if (webView != null)
            webView.resumePage();
    }

    @Override
    public void onTabHideInBackStack() {
        if (webView != null)
            webView.stopLoading();
    }

    @Override
    public String getTitle() {
        // A stored title wins over the page; without one the live web view title is used, and an
        // empty string when there are no arguments or no web view yet.
        return getArguments() == null ? "" :
                 getArguments().containsKey(EXTRA_TITLE) ?
                        getArguments().getString(EXTRA_TITLE) :
                        webView != null ? webView.getTitle() : "";
    }

    @Override
    public boolean isShareAllowed() {
        // Checks run in order: build flag, non-empty URL, external URI (which is shareable
        // outright), then substring matches against the configured templates.
        if (getContext() == null) return false;

        String url = webView.getUrl();

        if (!BuildConfig.SHARING_ENABLED) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final boolean isExternalUrl = UrlUtils.instance.isExternalUri(Uri.parse(url));
        if (isExternalUrl) {
            return true;
        }

        // URL fragments from the resource array that allow sharing
        final String[] templates = getContext().getResources().getStringArray(2130903040);
        for (final String template : templates) {
            if (url.contains(template)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean shouldDisplayBackButton() {
        return true;
    }

    @Override
    public String getShareLink() {
        return getSharableContent();
    }

    public Bundle getWebViewState() {
        Bundle webViewState = new Bundle();
        // The filled Bundle can be passed as getBundle's state argument, which getState then hands
        // back.
        webView.saveState(webViewState);
        return webViewState;
    }

    public void interceptRequests(PageRequestListener pageRequestListener) {
        if (webView != null) {
            webView.setPageRequestListener(pageRequestListener);
        }
    }

    public void pushUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void clearHistory() {
        if (webView != null) {
            webView.resetHistory();
        }
    }

    @Override
    public String getBaseUrl() {
        String url = getArguments() != null ? getArguments().getString(EXTRA_URL) : null;
        // A fragment created without a URL argument opens the portal root.
        return url != null ? url : "https://www.portal.example/";
    }

    @Override
    public Bundle getState() {
        return getArguments() != null ?
                getArguments().getBundle(EXTRA_STATE) : null;
    }

    @Override
    public CustomUrlPresenterImpl getPresenter() {
        return presenter;
    }
}
