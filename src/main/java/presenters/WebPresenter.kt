package presenters

import com.cysaria.v3.mvp.core.MvpPresenter

/**
 * Presenter of a web page screen: the page to start with and its preloaded copy.
 */
interface WebPresenter : MvpPresenter {
    fun getBaseUrl(): String

    /**
     * The url may be null and so may the result; a caller must cope with having no preloaded copy.
     */
    fun getPreLoadingPage(url: String?): String?
}
