package presenters

/**
 * Presenter of the notifications tab.
 */
interface NotificationTabPresenter : WebPresenter
