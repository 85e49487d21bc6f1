/*
 * WebView base that feeds each touch event to a gesture detector. When an XML attribute enables
 * it, it also tells the host's touch-release listener when a touch ends or is cancelled. The touch
 * handling reads the detector and the listener, which destroy clears, so events after teardown
 * skip them.
 */
package com.cysaria.v3.widgets.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cysaria.Styleables;
import com.cysaria.v3.ui.fragment.TouchReleaseListener;
import com.cysaria.v3.ui.fragment.WebPageListener;

import gesture.WebViewGestureListener;

public abstract class ScrollableWebView extends WebView {

    public GestureDetector gestureDetector;

    public WebPageListener listener;

    // Read from the XML attributes; when set, the host is told when a touch ends
    public boolean handleTouchRelease = true;

    public ScrollableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        boolean handleTouch = false;
        WebViewGestureListener gestureListener = new WebViewGestureListener(2, this);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.SCROLLABLE_WEB_VIEW);
            // Attribute index 0 of the styleable defaults to false, and without attributes the
            // field initializer's true is overwritten with false.
            handleTouch = obtainStyledAttributes.getBoolean(0, false);
            obtainStyledAttributes.recycle();
        }
        this.handleTouchRelease = handleTouch;
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public void destroy() {
        this.gestureDetector = null;
        this.listener = null;
        super.destroy();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.gestureDetector;
        if (gestureDetector != null) {
            // The detector sees each event first; the result of super.onTouchEvent is returned
            // either way.
            gestureDetector.onTouchEvent(motionEvent);
        }
        // Action 1 is up, 3 is cancel
        if (this.handleTouchRelease && (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) && this.listener != null) {
            // Reached only when a listener is set; the host's touch-release listener may still be
            // null, and it is then skipped.
            TouchReleaseListener touchReleaseListener = this.listener.host.touchReleaseListener;
            if (touchReleaseListener != null) {
                touchReleaseListener.onTouchReleased();
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
