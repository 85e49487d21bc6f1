package app.ixvanix

/**
 * A row of the add-content sheet: a car of the user, the text row shown when there is none, or
 * one of the fixed entries.
 */
sealed class ContentItem
