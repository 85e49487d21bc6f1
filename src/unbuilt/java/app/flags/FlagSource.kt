/*
 * Gathers several unrelated interfaces in one class whose integer id is fixed at construction and
 * never changed. getInstance() picks a Java security engine by id, and value() reads one flag per
 * id and returns it as a Boolean, Long, Int or String. Those two methods are the only ones that
 * branch on the id; the profile-install callbacks, wrapComponents and provideSummary ignore it.
 * The companion holds one shared instance for each id from 11 to 29.
 */
package app.flags

import app.profile.ProfileCallback

import app.preferences.SummaryProvider

import app.config.ConfigSource
import app.config.FlagProvider

import android.text.TextUtils
import android.util.Log

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.cysaria.v3.ui.post.info.adapter.MileageUnitsArrayAdapter.MileageUnit
import com.google.android.gms.internal.measurement.H2_2
import com.google.android.gms.internal.measurement.I2_2
import com.google.android.gms.internal.measurement.J2_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.M2_2
import com.google.android.gms.internal.measurement.Q2_2
import com.google.android.gms.internal.measurement.R2
import com.google.android.gms.internal.measurement.S2_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.firebase.components.ComponentRegistrar

import app.tasks.MultiTaskHandler

import app.components.ComponentDefinition

import java.io.Serializable
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.KeyAgreement

public class FlagSource(private val id: Int) : CookieWriter, ProfileCallback, SummaryProvider, ConfigSource, FlagProvider {

    /**
     * The id chooses the engine class: 7 gives a key agreement, 8 a key pair generator, and any
     * other id a message digest. A null provider uses the default lookup across installed
     * providers. An algorithm nobody supports throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    public override fun getInstance(algorithm: String?, provider: Provider?): Any? {
        return when (id) {
            7 -> if (provider == null) KeyAgreement.getInstance(algorithm) else KeyAgreement.getInstance(algorithm, provider)
            8 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(algorithm, provider)
            else -> if (provider == null) MessageDigest.getInstance(algorithm) else MessageDigest.getInstance(algorithm, provider)
        }
    }

    /**
     * Ids 12 to 28 each read their own flag, and every other id, including 11 and 29 from the
     * companion, takes the else branch. The first line of each branch is a cast whose result is
     * unused, so only its type check runs. A mismatch throws ClassCastException before the flag is
     * read.
     */
    public override fun value(): Any? {
        return when (id) {
            12 -> {
                Q2_2.b.a.get() as R2 as S2_2
                S2_2.b.b() as Boolean
            }
            13 -> {
                f3_2.b.a.get() as g3_2 as h3_2
                h3_2.a.b() as Boolean
            }
            14 -> {
                K2_2.b.get() as M2_2
                M2_2.b.b() as Long
            }
            15 -> {
                S3_2.b.a.get() as T3_2 as U3
                U3.a.b() as Boolean
            }
            16 -> {
                K2_2.b.get() as M2_2
                M2_2.e.b() as String?
            }
            17 -> {
                H2_2.b.a.get() as I2_2 as J2_2
                J2_2.a.b() as Boolean
            }
            18 -> {
                // The Long flag is narrowed with toInt, which keeps only its low 32 bits, so
                // 4294967297 becomes 1.
                K2_2.b.get() as M2_2
                (M2_2.o0.b() as Long).toInt()
            }
            19 -> {
                K2_2.b.get() as M2_2
                (M2_2.q0.b() as Long).toInt()
            }
            20 -> {
                K2_2.b.get() as M2_2
                M2_2.u0.b() as String?
            }
            21 -> {
                K2_2.b.get() as M2_2
                M2_2.M.b() as String?
            }
            22 -> {
                K2_2.b.get() as M2_2
                M2_2.T.b() as Long
            }
            23 -> {
                K2_2.b.get() as M2_2
                M2_2.U.b() as Long
            }
            24 -> {
                K2_2.b.get() as M2_2
                M2_2.L.b() as Long
            }
            // Narrowed to Int the same way as ids 18 and 19.
            25 -> {
                K2_2.b.get() as M2_2
                (M2_2.P.b() as Long).toInt()
            }
            26 -> {
                K2_2.b.get() as M2_2
                M2_2.S.b() as Long
            }
            27 -> {
                K2_2.b.get() as M2_2
                M2_2.Q.b() as Long
            }
            28 -> {
                K2_2.b.get() as M2_2
                M2_2.f.b() as Long
            }
            else -> {
                K2_2.b.get() as M2_2
                M2_2.v0.b() as Long
            }
        }
    }

    /**
     * Ignores both arguments and returns null for every input.
     */
    public override fun resolve(value: String?, default: String?): String? {
        return null
    }

    /**
     * Maps a result code to its name; 9 and any unlisted code log an empty message.
     */
    public override fun onResult(resultCode: Int, analytics: Serializable?) {
        val resultName = when(resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6 to 8 log at error level with analytics attached as the Throwable, so there it
        // must be a Throwable or null or the cast throws ClassCastException. Every other code logs
        // at debug level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, analytics as Throwable?)
            return
        }
        Log.d("ProfileInstaller", resultName)
    }

    public override fun diagnoseCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Keeps the order and count of registrar.components. Unnamed components pass through as they
     * are. Each named one is rebuilt with the same interfaces, dependencies, type, instantiation
     * and publishes, and its sixth constructor argument is a MultiTaskHandler made from 16, the
     * name and the original component.
     */
    public fun wrapComponents(registrar: ComponentRegistrar): kotlin.collections.List<ComponentDefinition> {
        return registrar.components.map { component ->
            val name = component.name
            if (name == null) component
            else ComponentDefinition(
                name,
                component.interfaces,
                component.dependencies,
                component.type,
                component.instantiation,
                MultiTaskHandler(16, name, component),
                component.publishes,
            )
        }
    }

    /**
     * Throws ClassCastException unless the preference is a ListPreference.
     */
    public override fun provideSummary(preference: Preference): CharSequence? {
        preference as ListPreference

        // No entry is ever passed here, so the resource string is returned.
        if (TextUtils.isEmpty(null)) return preference.a.getString(2131886492)
        return null
    }

    public companion object {
        /**
         * Starts null, and nothing in this class assigns it.
         */
        @JvmField
        public var instance: FlagSource? = null

        /**
         * One shared instance per id from 11 to 29; only value() and getInstance() give results
         * that depend on which one is used.
         */
        @JvmField
        public val typeEleven: FlagSource = FlagSource(11)
        @JvmField
        public val typeTwelve: FlagSource = FlagSource(12)
        @JvmField
        public val typeThirteen: FlagSource = FlagSource(13)
        @JvmField
        public val typeFourteen: FlagSource = FlagSource(14)
        @JvmField
        public val typeFifteen: FlagSource = FlagSource(15)
        @JvmField
        public val typeSixteen: FlagSource = FlagSource(16)
        @JvmField
        public val typeSeventeen: FlagSource = FlagSource(17)
        @JvmField
        public val typeEighteen: FlagSource = FlagSource(18)
        @JvmField
        public val typeNineteen: FlagSource = FlagSource(19)
        @JvmField
        public val typeTwenty: FlagSource = FlagSource(20)
        @JvmField
        public val typeTwentyOne: FlagSource = FlagSource(21)
        @JvmField
        public val typeTwentyTwo: FlagSource = FlagSource(22)
        @JvmField
        public val typeTwentyThree: FlagSource = FlagSource(23)
        @JvmField
        public val typeTwentyFour: FlagSource = FlagSource(24)
        @JvmField
        public val typeTwentyFive: FlagSource = FlagSource(25)
        @JvmField
        public val typeTwentySix: FlagSource = FlagSource(26)
        @JvmField
        public val typeTwentySeven: FlagSource = FlagSource(27)
        @JvmField
        public val typeTwentyEight: FlagSource = FlagSource(28)
        @JvmField
        public val typeTwentyNine: FlagSource = FlagSource(29)

        /**
         * Searches MileageUnit values in order and returns the first whose code matches, or null
         * when none does; no FlagSource id takes part.
         */
        @JvmStatic
        public fun fromCode(code: String): MileageUnit? {
            return MileageUnit.values().find { it.code == code }
        }
    }

}
