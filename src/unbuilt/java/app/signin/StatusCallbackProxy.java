/*
 * Binder proxy that only forwards its binder, string and int arguments to BaseProxy.
 */
package app.signin;

import app.identity.BaseProxy;

import android.os.IBinder;

public final class StatusCallbackProxy extends BaseProxy {

    public StatusCallbackProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }

}
