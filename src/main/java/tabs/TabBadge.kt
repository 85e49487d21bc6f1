package tabs

/**
 * The badge text of a bottom navigation tab; null clears the badge.
 */
class TabBadge(val tabId: Int, val text: String?)
