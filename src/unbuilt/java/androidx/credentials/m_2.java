/*
 * Holds one CredentialBackend reference, fixed at construction.
 */
package androidx.credentials;

import backend.CredentialBackend;

public final class m_2 {
    public final CredentialBackend a;

    public m_2(CredentialBackend backend) {
        this.a = backend;
    }
}
