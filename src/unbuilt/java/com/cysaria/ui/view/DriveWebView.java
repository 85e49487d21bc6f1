/*
 * A WebView that loads HTML strings against the webview_base_url resource and runs JavaScript
 * through loadUrl with a javascript: prefix. Scripts run only after setLoadingFinished has been
 * called; before that they are retried on a handler.
 */
package com.cysaria.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.util.LogTags;

public class DriveWebView extends WebView {
    private boolean mLoadingFinished = false;
    /**
     * Bound to the looper of the thread that builds the view, which is where the retries run.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private int mScrollPosition;

    public DriveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingFinished() {
        mLoadingFinished = true;
    }

    public void loadHtml(final String html) {
        loadDataWithBaseURL(getResources().getString(R.string.webview_base_url), html, "text/html", "utf-8", "about:blank");
    }

    public void execJs(final String javascript) {
        new ExecuteJavascriptRunnable("javascript:" + javascript).run();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the latest vertical offset for getScrollPosition.
        mScrollPosition = t;
    }

    public int getScrollPosition() {
        return mScrollPosition;
    }

    private class ExecuteJavascriptRunnable implements Runnable {
        final String mCommand;
        private int mCount = 0;

        private ExecuteJavascriptRunnable(final String command) {
            mCommand = command;
        }

        @Override
        public void run() {
            if (mLoadingFinished) {
                DPLog.vt(LogTags.WEBVIEW, "Exec javascript: [%s]", mCommand);
                loadUrl(mCommand);
            } else if (mCount < 50) {
                mCount++;
                DPLog.wt(LogTags.WEBVIEW, "Cannot exec javascript, wait");
                mHandler.postDelayed(this, 100);
            }
        }
    }
}
