package presenters

/**
 * Presenter of the feed tab.
 */
interface FeedTabPresenter : WebPresenter
