/*
 * Records a WebView's back-forward position with saveHistoryIndex. Later, restoreHistory asks
 * AppWebView to drop the entries added since then, or prepares a history clear when there are
 * none. saveHistoryIndex always loads a non-null URL; restoreHistory does so unless skipRestore is
 * set.
 */
package com.cysaria.v3.widgets

class FormManager() {

    private var savedIndex: Int? = null

    fun saveHistoryIndex(webView: AppWebView, url: String?) {

        val history = webView.copyBackForwardList()
        savedIndex = history.currentIndex

        url?.let { webView.loadUrl(url) }
    }

    /**
     * @param includeCurrent  whether one more history entry is removed
     * @param skipRestore do not return to the current position
     */
    fun restoreHistory(
        webView: AppWebView,
        url: String?,
        includeCurrent: Boolean,
        skipRestore: Boolean
    ): Boolean {


        val index: Int? = savedIndex
        // Every call uses up the saved index, so a second restore without a new save never removes
        // entries.
        savedIndex = null
        val history = webView.copyBackForwardList()

        if (!skipRestore) {

            if (index != null && history.currentIndex > index) {

                var count = history.currentIndex - index
                // Example: a saved index of 2 and a current index of 5 give a count of 3, or 4
                // with includeCurrent, which is sent as RemoveHistory(6, 4).
                count = if (includeCurrent && count > 0) count + 1 else count

                webView.addRemoveHistory(RemoveHistory(history.currentIndex + 1, count ))

                url?.let{
                    webView.loadUrl(url)
                }
                return false
            }

            webView.prepareHistoryClear()

            // mandatory
            url?.let{
                webView.loadUrl(url)
            } ?: run {
                // This is the only path that returns true: restore not skipped, no entries to
                // remove and no URL to load.
                return true
            }
        }

        return false

    }

    data class RemoveHistory(val fromIndex: Int, val count: Int)
}
