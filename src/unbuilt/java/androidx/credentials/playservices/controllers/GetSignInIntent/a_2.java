/*
 * Runnable that delivers the stored GetCredentialException to the callback returned by the
 * controller's g(), cast to d_2.
 */
package androidx.credentials.playservices.controllers.GetSignInIntent;

import androidx.credentials.d_2;
import androidx.credentials.exceptions.GetCredentialException;

public final class a_2 implements Runnable {
    public final int a;
    public final c_2 b;
    public final GetCredentialException c;

    public a_2(c_2 controller, GetCredentialException exception, int i) {
        this.a = i;
        this.b = controller;
        this.c = exception;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both kind values take the same path: the same callback gets the same exception.
        switch (this.a) {
            case 0:
                ((d_2) this.b.g()).a(this.c);
                return;
            default:
                ((d_2) this.b.g()).a(this.c);
                return;
        }
    }
}
