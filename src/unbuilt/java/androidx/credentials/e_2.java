/*
 * Empty interface, used as the type of credential callbacks.
 */
package androidx.credentials;

public interface e_2 {
}
