/*
 * Contract for a credential source: it reports whether it can be used on this device and answers
 * get requests through a callback run on a given executor.
 */
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    void onGetCredential(Context context, l_2 request, CancellationSignal cancellationSignal, Executor executor, e_2 credentialCallback);
}
