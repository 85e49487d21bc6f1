/*
 * Clears stored sign-in state: it empties the singleton's preferences under its lock, waits on the
 * shared client set's monitor, then notifies sign-out. If the client set holds any entry, the
 * method throws UnsupportedOperationException and sign-out is never notified.
 */
package app.signin;

import app.common.SignOutNotifier;
import app.common.TagLogger;

import android.content.Context;

import com.google.android.gms.common.api.h_2;

import java.util.Iterator;
import java.util.Set;

public abstract class SignInUtils {

    public static final TagLogger LOG = new TagLogger("GoogleSignInCommon", new String[0]);

    public static void clearSignInState(Context context) {
        DelegatingHolder.getInstance(context).clearAllPrefs();
        Set set = h_2.a;
        // Waits until no other thread holds the client set's lock.
        synchronized (set) {
        }
        Iterator iterator = set.iterator();
        if (iterator.hasNext()) {
            h_2 client = (h_2) iterator.next();
            client.getClass();
            throw new UnsupportedOperationException();
        }
        SignOutNotifier.notifySignOut();
    }
}
