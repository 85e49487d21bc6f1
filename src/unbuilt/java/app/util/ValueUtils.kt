/*
 * Stateless static helpers for building strings with StringBuilder, summing integer sizes with a
 * tag-derived term, reading and merging options held in config objects, releasing resources, and
 * dispatching a named function call on an object. The methods share no state. Most config helpers
 * reach the option store through c.u() and then read by key, with a default or a priority.
 * mergeOptions drives mergeOption once for each option id of the first config and writes into a
 * builder seeded from the second config.
 */
package app.util

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.camera.core.impl.B_2
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.impl.H_2
import androidx.camera.core.impl.J_2
import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.UseCaseConfigFactory.CaptureType
import androidx.camera.core.impl.X_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.s0_2
import androidx.fragment.app.F_2
import androidx.lifecycle.W_2
import androidx.lifecycle.Y_2
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.T1_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.t_2
import eval.Scope
import extras.ViewModelExtras
import selection.OutputSelection
import app.tasks.MultiTaskHandler
import java.util.concurrent.ExecutorService

object ValueUtils {

    @JvmStatic
    fun concatWithObject(prefix: String, obj: F_2, suffix: String) =
        StringBuilder(prefix).append(obj).append(suffix).toString()

    @JvmStatic
    fun appendFour(
        sb: StringBuilder, str: String, str1: String, str2: String, str3: String
    ) {
        sb.append(str).append(str1).append(str2).append(str3)
    }

    @JvmStatic
    fun sizeOfInt32Field(tag: Int, i2: Int, i3: Int) = P1_2.I(tag) + i2 + i3

    @JvmStatic
    fun concatThreeStrings(str: String, str2: String, str3: String) =
        StringBuilder(str).append(str2).append(str3).toString()

    @JvmStatic
    fun mergeOptions(config1: B_2?, config2: B_2?): X_2 {

        // When both are null the method returns the shared X_2.c without building anything; when
        // only one is null it still goes through the builder below.
        if(config1 == null && config2==null) return X_2.c

        // The builder starts from config2 when there is one, or from Q_2.b() otherwise, and
        // config1's options are then written into it by mergeOption.
        val builder: Q_2 = config2?.let { Q_2.e(it) } ?: Q_2.b()

        config1?.H()?.forEach { option ->
            mergeOption(builder, config2, config1, option as c_2<*>)
        }
        return X_2.a(builder)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun mergeOption(builder: Q_2, config2: B_2?, config1: B_2, option: c_2<*>) {
        val anyOption = option as c_2<Any?>
        // The J_2.M option is merged field by field instead of being taken whole: a target of
        // (null, S2, 0) and a base of (S1, null, 3) give (S1, S2, 3).
        if (option == J_2.M) {
            var targetResolution = config1.o0(anyOption, null) as OutputSelection?
            val baseResolution = config2?.o0(anyOption, null) as OutputSelection?
            val priority = config1.n0(option)
            if (targetResolution != null) {
                if (baseResolution != null) {
                    targetResolution = OutputSelection(
                        targetResolution.firstStrategy ?: baseResolution.firstStrategy,
                        targetResolution.secondStrategy ?: baseResolution.secondStrategy,
                        targetResolution.mode.takeIf {
                            // A mode of 0 counts as unset, so the base mode is used instead.
                            it != 0
                        } ?: baseResolution.mode
                    )
                }
            } else {
                // With no target value the base value is taken as it is, and it may itself be
                // null.
                targetResolution = baseResolution
            }
            builder.f(anyOption, priority, targetResolution)
            return
        }
        // Every other option copies config1's value and priority unchanged.
        builder.f(anyOption, config1.n0(option), config1.F(option))
    }

    @JvmStatic
    fun sizeOfThreeInts(tag: Int, i2: Int, i3: Int) =
        com.google.crypto.tink.shaded.protobuf.j_2.y(tag) + i2 + i3

    @JvmStatic
    fun getCaptureType(s0: s0_2) =
        s0.F(s0_2.W) as CaptureType

    @JvmStatic
    fun hashStringField(
        result: Int,
        fieldContent: String,
        prime: Int
    ) = (result + fieldContent.hashCode()) * prime

    @JvmStatic
    fun getOptionPriority(c: d0_2, x: c_2<*>): OptionPriority =
        c.u().n0(x)

    /**
     * A missing option reads as the given default (0 or false), and the cast throws
     * ClassCastException if the stored value has another type; the same holds for the readers
     * below.
     */
    @JvmStatic
    fun getIntOptionOrZero(c: s0_2) =
        c.o0(s0_2.a0, 0) as Int

    @JvmStatic
    fun getOptionValues(c: d0_2, x: c_2<*>) =
        c.u().Z(x)

    @JvmStatic
    fun sizeOfFourInts(tag: Int, i2: Int, i3: Int, i4: Int) = P1_2.I(tag) + i2 + i3 + i4

    @JvmStatic
    fun getSessionTypeOption(c: s0_2) = c.o0(s0_2.S, 0) as Int

    @JvmStatic
    fun getSurfaceCountOption(c: s0_2) = c.o0(s0_2.b0, 0) as Int

    @JvmStatic
    fun getBooleanOptionFalse(c: s0_2) = c.o0(s0_2.V, false) as Boolean

    @JvmStatic
    fun isBooleanOptionEnabled(c: s0_2) = c.o0(s0_2.U, false) as Boolean

    @JvmStatic
    fun getOptionIds(c: d0_2) = c.u().H()

    @JvmStatic
    fun getOptionValue(c: d0_2, x: c_2<*>): Any? = c.u().F(x)

    @JvmStatic
    fun newClassCastException(iterator: Iterator<*>): ClassCastException {
        // next() is called only for its effect, so it advances the iterator, and it throws
        // NoSuchElementException when the iterator is empty, or NullPointerException on a null
        // element, before any exception is built.
        iterator.next()!!.javaClass
        return ClassCastException()
    }

    /**
     * The runtime component type is used, so a String array argument yields a new String array of
     * the given length, not an Object array.
     */
    @JvmStatic
    fun newArrayOfSameType(length: Int, array: Array<*>): Any =
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, length)

    /**
     * The output order differs from the parameter order: (7, 9, "a", "b") gives "a7b9".
     */
    @JvmStatic
    fun concatIntsAndStrings(i: Int, i2: Int, str: String, str2: String) = StringBuilder(str).append(i).append(str2).append(i2).toString()

    @JvmStatic
    fun concatLongAndString(j: Long, str: String) = StringBuilder(str).append(j).toString()

    @JvmStatic
    fun concatClassAndString(cls: Class<*>, str: String) = StringBuilder(str).append(cls).toString()

    @JvmStatic
    fun appendCanonicalName(cls: Class<*>, sb: StringBuilder): String {
        // The passed builder is changed in place, and the returned string is its whole content,
        // not only the appended name.
        sb.append(cls.canonicalName)
        return sb.toString()
    }

    @JvmStatic
    fun concatObjectAndString(obj: Any?, str: String) = StringBuilder(str).append(obj).toString()

    @JvmStatic
    @Throws(Exception::class)
    fun closeResource(closeable: AutoCloseable?) {
        // Branches are tried from top to bottom and the first match wins; null matches no branch
        // and throws IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> io.reactivex.rxjava3.internal.jdk8.a_2.m(closeable)
            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            is DrmManagerClient -> closeable.release()
            is ContentProviderClient -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getOptionOrDefault(
        c: d0_2,
        x: c_2<*>,
        y: Any?
    ): Any? = c.u().o0(x as c_2<Any?>, y)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getOptionWithPriority(
        c: d0_2,
        x: c_2<*>,
        priority: OptionPriority
    ): Any? = c.u().l(x as c_2<Any?>, priority)

    @JvmStatic
    fun getViewModel(
        factory: Y_2,
        kClass: kotlin.jvm.internal.b_2,
        extras: ViewModelExtras
    ): W_2 = factory.c(T1_2.f(kClass), extras)

    /**
     * Falls back to RenderConfig.DEFAULT when H_2.D has no value.
     */
    @JvmStatic
    fun getUseCaseConfig(c: s0_2) =
        c.o0(
            H_2.D,
            RenderConfig.DEFAULT
        ) as RenderConfig

    @JvmStatic
    fun removeFromConfig(c: d0_2, handler: MultiTaskHandler) {
        c.u().x(handler)
    }

    @JvmStatic
    fun requireNull(value: Any?) {
        // Null passes; any non-null value throws ClassCastException.
        value ?: return
        throw ClassCastException()
    }

    @JvmStatic
    fun containsOption(
        c: d0_2,
        x: c_2<*>
    ) = c.u().i(x)

    /**
     * Like the two helpers below, this mutates the caller's builder and returns its entire
     * content, including whatever it held before.
     */
    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, str: String, str2: String) = sb.append(str).append(str2).toString()

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, i: Int, str: String) = sb.append(i).append(str).toString()

    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, j: Long, str: String) = sb.append(j).append(str).toString()

    @JvmStatic
    fun newBuilderWith(str: String) = StringBuilder().append(str)

    @JvmStatic
    fun newBuilderWithIntAndString(
        str: String,
        i: Int,
        str2: String
    ) = StringBuilder(str).append(i).append(str2)

    @JvmStatic
    fun newBuilderOf(str: String, str2: String) = StringBuilder().append(str).append(str2)

    @JvmStatic
    fun concat(str: String, str2: String) = str.plus(str2)

    @JvmStatic
    fun concat3Strings(str: String, str2: String, str3: String): String =
        str.plus(str2).plus(str3)

    @JvmStatic
    fun callFunctionOnObject(
        j: j_2,
        q: q_2,
        v: Scope,
        list: ArrayList<*>
    ): n_2 {
        // The function name is q.a, and j is checked first, so a member of that name takes
        // precedence over the built-in hasOwnProperty.
        val str = q.a
        if (j.d(str)) {
            // A member that is an h_2 is invoked with the scope and the raw argument list; any
            // other kind of member throws IllegalArgumentException.
            when (val c = j.c(str)) {
                is h_2 -> return c.g(v, list)
                else -> throw IllegalArgumentException(concat(str, " is not a function"))
            }
        } else if ("hasOwnProperty" == str) {
            // T1_2.y is passed the name, 1 and the list, and then only the first argument is used.
            T1_2.y("hasOwnProperty", 1, list)
            val argument = list[0] as n_2
            // The argument is evaluated in scope v, turned into a key with i() and looked up with
            // j.d; the result is one of the two shared constants n_2.i0 or n_2.j0.
            return if (j.d((v.evaluator as t_2).c(v, argument).i())) {
                n_2.i0
            } else n_2.j0
        } else throw IllegalArgumentException(
            com.google.crypto.tink.shaded.protobuf.M_2.e(
                "Object has no function ",
                str
            )
        )
    }
}
