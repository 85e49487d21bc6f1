package app.config

import android.content.Context
import android.os.Build
import com.cysaria.android.InstallSource.AppMarket
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.T2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import compat.InstallSourceCompat
import components.ComponentContainer
import consumer.ValueConsumer
import registry.ComponentFactory
import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkOpenHelper

/**
 * The kind field decides both the flag that get reads and the behaviour of accept.
 */
class InstallSourceResolver(val kind: Int) :
    FlagProvider,
    ComponentFactory,
    androidx.core.view.w_2,
    ValueConsumer,
    OpenHelperFactory {

    private fun ignore(@Suppress("UNUSED_PARAMETER") value: Any?) {
    }

    // Reading FlagRegistry.flags makes sure the flag registry is initialized first.
    override fun get(): Any? {
        // Kinds 0 to 5 return Boolean and kind 6 returns an Int. Kind 7 and any other kind return
        // a Boolean without the FlagRegistry.flags read.
        return when (kind) {
            0 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.f.b() as Boolean
            }
            1 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.a.b() as Boolean
            }
            2 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.g.b() as Boolean
            }
            3 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.e.b() as Boolean
            }
            4 -> {
                FlagRegistry.flags
                T2.b.a.get()
                V2_2.a.b() as Boolean
            }
            5 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.d.b() as Boolean
            }
            // The Long is narrowed with toInt, so values outside the Int range wrap around.
            6 -> {
                FlagRegistry.flags
                K2_2.b.get()
                (M2_2.n0.b() as Long).toInt()
            }
            7 -> {
                l3_2.b.a.get()
                n3_2.a.b() as Boolean
            }
            else -> {
                A3_2.b.a.get()
                C3_2.a.b() as Boolean
            }
        }
    }

    override fun b(first: Int, second: Int, third: Int, flag: Boolean) {
    }

    /**
     * Only kind 9 ignores the value. Every other kind, KIND_28 included, casts the value to
     * MutableList and clears it, and throws ClassCastException for a non-list.
     */
    override fun accept(value: Any?) {
        when (kind) {
            9 -> Unit
            else -> (value as MutableList<*>).clear()
        }
    }

    /**
     * The configuration fields are passed to FrameworkOpenHelper without change. The name is
     * nullable here.
     */
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        val context = configuration.context as Context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val allowDataLossOnRecovery = configuration.allowDataLossOnRecovery
        return FrameworkOpenHelper(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
    }

    override fun create(container: ComponentContainer): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun f(first: Int, second: Int, third: Int, fourth: Int) {
    }

    companion object {
        @JvmField
        val KIND_0 = InstallSourceResolver(0)
        @JvmField
        val KIND_1 = InstallSourceResolver(1)
        @JvmField
        val KIND_2 = InstallSourceResolver(2)
        @JvmField
        val KIND_3 = InstallSourceResolver(3)
        @JvmField
        val KIND_4 = InstallSourceResolver(4)
        @JvmField
        val KIND_5 = InstallSourceResolver(5)
        @JvmField
        val KIND_6 = InstallSourceResolver(6)
        @JvmField
        val KIND_7 = InstallSourceResolver(7)
        @JvmField
        val KIND_8 = InstallSourceResolver(8)
        @JvmField
        val KIND_28 = InstallSourceResolver(28)

        /**
         * Returns null when the installer is unknown, missing or not one of the three listed
         * markets.
         */
        @JvmStatic
        fun getInstallSource(context: Context): AppMarket? {
            val installerPkg = context.packageManager.run {
                // From API 30 on, the installer comes from InstallSourceCompat. Older releases use
                // the deprecated getInstallerPackageName with a fixed package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InstallSourceCompat.getInstallSourceInfo(this).installingPackageName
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
