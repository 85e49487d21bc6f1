package com.cysaria.android

/**
 * Where the app was installed from.
 */
sealed interface InstallSource {

    /**
     * A store known by its installer package.
     */
    enum class AppMarket : InstallSource {
        GooglePlay,
        RuStore,
        AppGallery,
    }
}
