/*
 * Web view client that starts and stops a loading indicator around page loads and handles every
 * link navigation itself. A clicked URL is tested against car, user-name, user-post and car-post
 * path patterns. The first pattern that matches calls the matching callback on the hosting
 * activity, and a URL that matches none is opened through an ACTION_VIEW intent. The activity
 * passed in must be an ActionBarActivity that implements all three click-listener interfaces, or
 * the constructor's casts throw ClassCastException.
 */
package com.cysaria.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.BasePost;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.PostType;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.PostClickListener;
import com.cysaria.ui.event.UserProfileClickListener;
import com.cysaria.ui.view.DriveWebView;
import com.cysaria.ui.view.LoadingView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriveWebViewClient extends WebViewClient {
    /**
     * Each pattern is applied with find(), so it only has to match the end of the URL, where a
     * trailing slash is optional: "/users/abc/" yields "abc" and "/l/7" yields "7". The lazy
     * user-name group can still span slashes, so "/users/a/b" yields "a/b".
     */
    private static final Pattern USER_NAME_PATTERN = Pattern.compile("/users/(.*?)/?$");
    private static final Pattern CAR_PATTERN = Pattern.compile("/r/[^/]*/(\\d*?)/?$");
    private static final Pattern USER_POST_PATTERN = Pattern.compile("/b/(\\d*?)/?$");
    private static final Pattern CAR_POST_PATTERN = Pattern.compile("/l/(\\d*?)/?$");

    private final DriveWebView mWebView;
    private final ActionBarActivity mActivity;
    
    private final UserProfileClickListener mUserProfileClickListener;
    private final CarProfileClickListener mCarProfileClickListener;
    private final PostClickListener mPostClickListener;
    
    private final LoadingView mLoadingView;
    
    public DriveWebViewClient(Activity activity, DriveWebView webView, LoadingView loadingView) {
        mActivity = (ActionBarActivity) activity;
        mWebView = webView;
        mLoadingView = loadingView;
        
        mUserProfileClickListener = (UserProfileClickListener) activity;
        mCarProfileClickListener = (CarProfileClickListener) activity;
        mPostClickListener = (PostClickListener) activity;
    }
    
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (mLoadingView != null) {
		    mLoadingView.start();
		}
	}
    @Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The mWebView field is told that loading has finished, not the view argument. The loading
		// indicator is optional and may be null.
		mWebView.setLoadingFinished();
        if (mLoadingView != null) {
            mLoadingView.stop();
        }
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in this order and && stops at the first one that returns true, so each
        // click fires at most one callback. Returning true in every case stops the WebView from
        // loading any link itself.
        if (!checkIfCarLink(url) && !checkIfUserNameLink(url)
                && !checkIfPostLink(url, USER_POST_PATTERN, PostType.USER)
                && !checkIfPostLink(url, CAR_POST_PATTERN, PostType.CAR)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        }
        return true;
    }

    private boolean checkIfUserNameLink(String url) {
        Matcher m = USER_NAME_PATTERN.matcher(url);
        if (m.find()) {
            String userName = m.group(1);
            mUserProfileClickListener.onUserNameClick(userName);
            return true;
        }

        return false;
    }

    private boolean checkIfCarLink(String url) {
        Matcher m = CAR_PATTERN.matcher(url);
        if (m.find()) {
            String idString = m.group(1);
            try {
                // The digit group may be empty, as in "/r/x//". parseLong then throws, the failure
                // is logged, and returning false lets the remaining checks run.
                long id = Long.parseLong(idString);
                mCarProfileClickListener.onCarProfileClick(new Car(id));
                return true;
            } catch (Exception e) {
                DPLog.e("Cannot parse car link [%s]", url);
                DPLog.e(e);
            }
        }

        return false;
    }

    /**
     * Shared by user and car posts: the pattern decides which URL shape matches and type tags the
     * result, so "/b/42" becomes BasePost(42, PostType.USER).
     */
    private boolean checkIfPostLink(String url, Pattern pattern, PostType type) {
        Matcher m = pattern.matcher(url);
        if (m.find()) {
            String idString = m.group(1);
            try {
                long id = Long.parseLong(idString);
                mPostClickListener.onPostClick(new BasePost(id, type));
                return true;
            } catch (Exception e) {
                DPLog.e("Cannot parse post link [%s]", url);
                DPLog.e(e);
            }
        }

        return false;
    }
}
