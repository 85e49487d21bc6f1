package destination

/**
 * Where a link or a notification takes the user (a chat, a site URL).
 */
abstract class Destination
