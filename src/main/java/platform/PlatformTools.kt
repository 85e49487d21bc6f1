package platform

/**
 * Platform checks of the main screen, provided by IntegrationModule.
 */
class PlatformTools
