package presenters

/**
 * Presenter of the home tab.
 */
interface HomeTabPresenter : WebPresenter
