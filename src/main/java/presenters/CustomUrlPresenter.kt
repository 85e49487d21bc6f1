package presenters

/**
 * Presenter of the web screen of a site URL.
 */
interface CustomUrlPresenter : WebPresenter
