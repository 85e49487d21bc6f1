/*
 * Serves flag values through one class whose kind field picks what get returns, plus companion
 * helpers that build a custom-URL intent and an image selector fragment. Callers take a shared
 * instance from the companion and call get, which reads one flag per kind. Kinds 0 to 7 first read
 * FlagRegistry.flags. The other overrides do nothing or return empty or null values, and construct
 * yields a new list.
 */
package app.config

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import androidx.camera.core.impl.B_2
import androidx.camera.core.impl.g0_2
import androidx.core.os.bundleOf
import camera.CameraOption
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.url.CustomUrlActivity
import com.google.android.gms.internal.measurement.D3
import com.google.android.gms.internal.measurement.E2_2
import com.google.android.gms.internal.measurement.F3
import com.google.android.gms.internal.measurement.G2_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.z3_2
import construct.ObjectConstructor
import inject.InstanceProvider
import registry.ValueProvider

class FeatureFlag(val kind: Int) :
    FlagProvider,
    ValueProvider,
    androidx.camera.core.impl.q_2,
    ObjectConstructor,
    InstanceProvider {

    /**
     * C, D, T, b and h0 have empty bodies, and e returns null, so these interface calls have no
     * effect here.
     */
    override fun C() {
    }

    override fun D(value: B_2) {
    }

    /**
     * Builds a new empty Rect with all edges 0 on each call.
     */
    override fun L(): Rect {
        return Rect()
    }

    override fun T(value: Int) {
    }

    // Reading FlagRegistry.flags makes sure the flag registry is initialized first.
    override fun get(): Any? {
        // Each branch discards the result of its get() call and returns the cast value of the
        // following b() call. A value of another type throws ClassCastException.
        return when (kind) {
            0 -> {
                FlagRegistry.flags
                P3_2.b.a.get()
                R3_2.a.b() as Boolean
            }
            // Kind 1 keeps only the low 32 bits through toInt, e.g. 4294967297L becomes 1. Kind 7
            // reads a different field of the same holder and returns the Long unchanged.
            1 -> {
                FlagRegistry.flags
                K2_2.b.get()
                (M2_2.m0.b() as Long).toInt()
            }
            2 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.h.b() as Boolean
            }
            3 -> {
                FlagRegistry.flags
                x3_2.b.get()
                z3_2.b.b() as Boolean
            }
            4 -> {
                FlagRegistry.flags
                T2.b.a.get()
                V2_2.b.b() as Boolean
            }
            5 -> {
                FlagRegistry.flags
                E2_2.b.a.get()
                G2_2.a.b() as Boolean
            }
            6 -> {
                FlagRegistry.flags
                D3.b.a.get()
                F3.a.b() as Boolean
            }
            7 -> {
                FlagRegistry.flags
                K2_2.b.get()
                M2_2.a.b() as Long
            }
            // Kind 8 and the else branch (9, 21 and any other value) skip the FlagRegistry.flags
            // read.
            8 -> {
                o3_2.b.a.get()
                q3_2.a.b() as Boolean
            }
            else -> {
                M3_2.b.a.get()
                O3_2.a.b() as Boolean
            }
        }
    }

    override fun b(option: CameraOption) {
    }

    override fun e(): B_2? {
        return null
    }

    override fun h0(value: g0_2) {
    }

    /**
     * Returns a new empty ArrayList each time, so constructed values share no state.
     */
    override fun construct(): Any {
        return ArrayList<Any?>()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: FeatureFlag? = null

        /**
         * Shared instances exist for kinds 0 to 9 and 21. get() handles 21 through its else
         * branch, the same way as 9.
         */
        @JvmField
        val KIND_0 = FeatureFlag(0)
        @JvmField
        val KIND_1 = FeatureFlag(1)
        @JvmField
        val KIND_2 = FeatureFlag(2)
        @JvmField
        val KIND_3 = FeatureFlag(3)
        @JvmField
        val KIND_4 = FeatureFlag(4)
        @JvmField
        val KIND_5 = FeatureFlag(5)
        @JvmField
        val KIND_6 = FeatureFlag(6)
        @JvmField
        val KIND_7 = FeatureFlag(7)
        @JvmField
        val KIND_8 = FeatureFlag(8)
        @JvmField
        val KIND_9 = FeatureFlag(9)
        @JvmField
        val KIND_21 = FeatureFlag(21)

        /**
         * A CharSequence passes through unchanged, and anything else goes through toString, e.g.
         * 42 becomes "42".
         */
        @JvmStatic
        fun toCharSequence(value: Any): CharSequence {
            if (value is CharSequence) {
                return value
            }
            return value.toString()
        }

        /**
         * Bit 4 of flags forces isModal off even when it is requested. Bits 8, 16 and 32 turn on
         * share, search and add-post. Example: flags 12 with isModal true gives isModal false,
         * shareEnabled true, and search and add-post false. isGuest is always false.
         */
        @JvmStatic
        fun createCustomUrlIntent(
            context: Context,
            baseUrl: String,
            isModal: Boolean,
            flags: Int,
        ): Intent =
            Intent(context, CustomUrlActivity::class.java)
                .putExtra(
                    "extra_url",
                    baseUrl,
                ).putExtra(
                    "extra_isModal",
                    isModal and ((flags and 4) == 0),
                ).putExtra(
                    "extra_shareEnabled",
                    (flags and 8) != 0,
                ).putExtra(
                    "extra_searchEnabled",
                    (flags and 16) != 0,
                ).putExtra(
                    "extra_addPostEnabled",
                    (flags and 32) != 0,
                ).putExtra(
                    "extra_isGuest",
                    false,
                )

        /**
         * Values travel as fragment arguments under arg_ keys. A null title or actionText is
         * stored as a null entry.
         */
        @JvmStatic
        fun createImageSelector(
            maxCount: Int,
            minWidth: Int,
            minHeight: Int,
            title: String?,
            actionText: String?,
        ): ImageSelectorFragment =
            ImageSelectorFragment().apply {
                arguments = bundleOf(
                    "arg_maxCount" to maxCount,
                    "arg_minWidth" to minWidth,
                    "arg_minHeight" to minHeight,
                    "arg_title" to title,
                    "arg_actionText" to actionText,
                )
            }

    }

}
