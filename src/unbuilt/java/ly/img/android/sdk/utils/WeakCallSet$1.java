package ly.img.android.sdk.utils;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class WeakCallSet$1 {
}
