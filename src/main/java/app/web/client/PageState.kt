package app.web.client

/**
 * State of the page in an AppWebView: Loading until the page commits, Visible once it shows,
 * None when it finished loading, Hidden when the web view is not shown (logged out), or a
 * RequestError of the main frame.
 */
sealed class PageState {

    /**
     * Fixed names let logs show the state instead of a class name and hash.
     */
    object Loading : PageState() {
        override fun toString(): String = "Loading"
    }

    object Visible : PageState() {
        override fun toString(): String = "Visible"
    }

    object None : PageState() {
        override fun toString(): String = "None"
    }

    object Hidden : PageState() {
        override fun toString(): String = "Hidden"
    }
}
