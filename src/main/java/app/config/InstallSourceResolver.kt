package app.config

import android.content.Context
import android.os.Build
import com.cysaria.android.InstallSource.AppMarket

/**
 * The kind field decides the role of an instance; the app's InstallSourceHolder keeps one, and
 * the install source itself comes from [getInstallSource].
 */
class InstallSourceResolver(val kind: Int) {

    companion object {
        /**
         * Returns null when the installer is unknown, missing or not one of the three listed
         * markets.
         */
        @JvmStatic
        fun getInstallSource(context: Context): AppMarket? {
            val installerPkg = context.packageManager.run {
                // From API 30 on, the installer comes from the install source info. Older releases use
                // the deprecated getInstallerPackageName with a fixed package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getInstallSourceInfo(context.packageName).installingPackageName
                } else {
                    getInstallerPackageName("com.cysaria")
                }
            }
            return when (installerPkg) {
                "com.android.vending" -> AppMarket.GooglePlay
                "ru.vk.store" -> AppMarket.RuStore
                "com.huawei.appmarket" -> AppMarket.AppGallery
                else -> null
            }
        }

    }

}
