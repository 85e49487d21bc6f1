/*
 * Shows a web page in a DriveWebView with a LoadingView indicator; the URL and an optional action
 * bar title resource come from the fragment arguments. With a URL, the page is loaded once the
 * activity is created, through a client that keeps link navigation inside the view and stops the
 * indicator when a page finishes. With a null URL, a DriveWebViewClient is given the view and the
 * indicator instead. The scroll offset is saved on pause and reapplied by restoreScroll. The
 * hosting activity must implement UserProfileClickListener.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cysaria.R;
import com.cysaria.ui.event.UserProfileClickListener;
import com.cysaria.ui.util.DriveWebViewClient;
import com.cysaria.ui.view.DriveWebView;
import com.cysaria.ui.view.LoadingView;

public class WebFragment extends Fragment implements FragmentWithRequestResult {

    private static final String ARG_URL = "url";
    private static final String ARG_AB_TITLE = "ab_title";
    private String mUrl;
    private int mActionBarTitleResId;
    private int mLastScrollPosition;

    protected DriveWebView mWebView;
    protected View mRootView;
    protected LoadingView mProgressView;
    protected UserProfileClickListener mUserProfileClickListener;

    /**
     * A title resource id of 0 leaves the action bar title unchanged in onResume.
     */
    public static WebFragment newInstance(String url, int abTitleResId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, url);
        arguments.putInt(ARG_AB_TITLE, abTitleResId);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mUrl = arguments.getString(ARG_URL);
        mActionBarTitleResId = arguments.getInt(ARG_AB_TITLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement the listener.
        mUserProfileClickListener = (UserProfileClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mUserProfileClickListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        mWebView = (DriveWebView) mRootView.findViewById(R.id.content);
        mProgressView = (LoadingView) mRootView.findViewById(android.R.id.progress);
        // The indicator runs from the moment the view is created. It is stopped by onPageFinished,
        // onRequestFailed or setRefreshing(false).
        mProgressView.start();
        setupWebView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty URL loads nothing here.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLastScrollPosition = mWebView.getScrollPosition();
    }

    /**
     * A saved position of 0, meaning the top or never paused, skips scrolling.
     */
    protected void restoreScroll() {
        if (mLastScrollPosition > 0) {
            mWebView.scrollTo(0, mLastScrollPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActionBarTitleResId != 0) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(mActionBarTitleResId);
        }
    }

    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    protected void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient());

        // The choice tests only for null, so an empty URL still gets the anonymous client even
        // though nothing is loaded.
        mWebView.setWebViewClient(mUrl == null ? new DriveWebViewClient(getActivity(), mWebView, mProgressView) :
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loads the link itself and returns true, so navigation stays inside this
                        // WebView.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        setRefreshing(false);
                    }
                }
        );
    }

    @Override
    public void onRequestFailed() {
        mProgressView.stop();
    }

    protected void setRefreshing(boolean refreshing) {
        if (refreshing) {
            mProgressView.start();
        } else {
            mProgressView.stop();
        }
    }


    protected LoadingView getProgressView() {
        return mProgressView;
    }
}
