/*
 * Declares an empty package-private class with no fields or methods.
 */
package ly.img.android.sdk.models.state;

class HistoryState$1 {
}
