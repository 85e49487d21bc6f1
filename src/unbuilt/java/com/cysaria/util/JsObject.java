/*
 * Bridges clicks from page script in a WebView to native profile listeners. Script calls
 * onUserClick or onCarClick with an id as a string. The id is looked up through subclass hooks
 * and, if it is found, the matching listener is called on the activity's UI thread. The default
 * hooks return null, so a subclass must override findUser or findCar, for example with the static
 * list helpers, before clicks reach a listener.
 */
package com.cysaria.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.User;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.UserProfileClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class JsObject {
    private UserProfileClickListener mUserProfileClickListener;
    private CarProfileClickListener mCarProfileClickListener;

    /**
     * Both setters return this so they can be chained while setting up the bridge.
     */
    public JsObject setUserProfileClickListener(UserProfileClickListener listener) {
        mUserProfileClickListener = listener;
        return this;
    }

    public JsObject setCarProfileClickListener(CarProfileClickListener listener) {
        mCarProfileClickListener = listener;
        return this;
    }

    @JavascriptInterface
    public void onUserClick(String data) {
        DPLog.dt(LogTags.WEBVIEW, "User click: [%s]", data);
        // A non-numeric string makes Long.parseLong throw NumberFormatException out of this call.
        final long userId = Long.parseLong(data);
        // Without a listener the lookup is skipped and the click is ignored silently.
        if (mUserProfileClickListener != null) {
            final User user = findUser(userId);
            if (user != null) {
                // JavascriptInterface methods run on a WebView thread, not the UI thread, so the
                // listener call is posted to the activity.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mUserProfileClickListener.onUserProfileClick(user, getBaseUrls());
                    }
                });

            } else {
                DPLog.wt(LogTags.WEBVIEW, "User %d not found", userId);
            }
        }
    }

    @JavascriptInterface
    public void onCarClick(String data) {
        DPLog.dt(LogTags.WEBVIEW, "Car click: [%s]", data);
        final long carId = Long.parseLong(data);
        if (mCarProfileClickListener != null) {
            final Car car = findCar(carId);
            if (car != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCarProfileClickListener.onCarProfileClick(car);
                    }
                });

            } else {
                DPLog.wt(LogTags.WEBVIEW, "Car %d not found", carId);
            }
        }
    }

    /**
     * Find user in local data by id.
     * <p/>
     * If user not found, no click event fires.
     *
     * @param userId user id
     * @return Found user or null if not found.
     */
    protected User findUser(long userId) {
        return null;
    }

    protected Car findCar(long carId) {
        return null;
    }

    protected abstract Activity getActivity();

    /**
     * Base URLs passed along with a user click; null unless a subclass overrides this.
     */
    protected ArrayList<String> getBaseUrls() {
        return null;
    }

    /**
     * Linear search that returns the first user with the given id, or null if none matches.
     */
    protected static User findUser(long userId, List<User> users) {
        User pinleader = null;
        for (User u : users) {
            if (u.getId() == userId) {
                pinleader = u;
                break;
            }
        }
        return pinleader;
    }

    /**
     * Linear search over cars by id, returning the first match or null.
     */
    protected static Car findCar(long userId, List<Car> cars) {
        Car pinleader = null;
        for (Car u : cars) {
            if (u.getId() == userId) {
                pinleader = u;
                break;
            }
        }
        return pinleader;
    }
}
