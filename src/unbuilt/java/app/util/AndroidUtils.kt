package app.util

import analytics.AnalyticsTracker
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.fragment.app.K_2
import com.google.android.gms.internal.measurement.zzlh
import compat.ViewGroupApi29
import app.cookies.Cookie
import db.DatabaseWrapper
import java.io.Closeable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import kotlin.Pair
import org.joda.time.DateTimeFieldType
import org.joda.time.IllegalFieldValueException
import ref.RefHolder
import task.CombinedStateCallback
import task.EmptyStateCallback
import text.StringUtils
import time.DateField
import tracking.EventTracker
import app.util2.NetUtils

object AndroidUtils {

    @JvmField
    var supportsFastPath = true

    /**
     * Escapes some bytes using java string escaping.
     */
    @JvmStatic
    fun escapeBytes(bytes: zzlh): String {
        val stringBuilder = StringBuilder(bytes.c())
        for (i in 0 until bytes.c()) {
            // Bytes above 127 come back negative here, fall outside 32..126 and take the octal
            // branch.
            val b = bytes.a(i).toInt()
            when (b) {
                7 -> stringBuilder.append("\\a")
                8 -> stringBuilder.append("\\b")
                9 -> stringBuilder.append("\\t")
                10 -> stringBuilder.append("\\n")
                11 -> stringBuilder.append("\\v")
                12 -> stringBuilder.append("\\f")
                13 -> stringBuilder.append("\\r")
                34 -> stringBuilder.append("\\\"")
                39 -> stringBuilder.append("\\'")
                92 -> stringBuilder.append("\\\\")
                else -> if (b in 32..126) {
                    stringBuilder.append(b.toChar())
                } else {
                    stringBuilder.append('\\')
                    // Non-printable bytes become three octal digits; the top digit is masked to
                    // 0..3 because a byte holds only eight bits, e.g. 200 becomes \310.
                    stringBuilder.append((48 + (3 and (b ushr 6))).toChar())
                    stringBuilder.append((48 + (7 and (b ushr 3))).toChar())
                    stringBuilder.append((48 + (b and 7)).toChar())
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Writes a field header: the id in the low 16 bits and the given value in the high 16 bits.
     */
    @JvmStatic
    fun writeHeaderInt(parcel: Parcel, id: Int, value: Int) {
        parcel.writeInt(id or (value.shl(16)))
    }

    // Writes a header with a placeholder size and returns the position right after it.
    @JvmStatic
    fun beginSizedBlock(parcel: Parcel, id: Int): Int {
        // The high 16 bits set to all ones mark a header whose size follows in the next int rather
        // than packed into the header.
        parcel.writeInt(id or -0x10000)
        // Placeholder size; finishSizedBlock overwrites it once the payload length is known, so
        // this write must stay directly before the returned position.
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    // Goes back to fill in the size of the block that started at pos.
    @JvmStatic
    fun finishSizedBlock(parcel: Parcel, pos: Int) {
        val current = parcel.dataPosition()
        // pos - 4 is the placeholder int written by beginSizedBlock; the stored size counts
        // payload bytes only, e.g. pos 8 and current 28 store 20.
        parcel.setDataPosition(pos - 4)
        parcel.writeInt(current - pos)
        // Restores the write position so later fields append after the payload instead of
        // overwriting it.
        parcel.setDataPosition(current)
    }

    @JvmStatic
    fun closeSuppressing(closeable: Closeable?, t: Throwable?) {
        if (closeable != null) {
            // With no pending throwable a close failure propagates; otherwise it is attached as
            // suppressed so the original throwable is not lost.
            if (t == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    NetUtils.addSuppressed(t, e)
                }
            }
        }
    }

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun concatenate(vararg inputs: ByteArray): ByteArray {
        var length = 0

        for (input in inputs) {
            // Checked before adding so the running total cannot wrap past Int.MAX_VALUE into a
            // negative array size.
            if (length > Int.MAX_VALUE - input.size) {
                throw GeneralSecurityException("exceeded size limit")
            }
            length += input.size
        }

        val result = ByteArray(length)

        var offset = 0
        for (input in inputs) {
            System.arraycopy(input, 0, result, offset, input.size)
            offset += input.size
        }
        return result
    }

    @JvmStatic
    fun combineStateCallbacks(stateCallbacks: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
        return when {
            stateCallbacks.isEmpty() -> EmptyStateCallback()
            stateCallbacks.size == 1 -> stateCallbacks[0]
            else -> CombinedStateCallback(stateCallbacks)
        }
    }

    @JvmStatic
    fun equalsNullSafe(o1: Any?, o2: Any?): Boolean = o1 === o2 || (o1 != null && o2 != null && o1 == o2)

    @JvmStatic
    fun getDisplayMetricsWithRetry(activity: K_2): DisplayMetrics {
        var displayMetrics = activity.resources.displayMetrics
        var numRetries = 0
        // Metrics can report zero size before layout; retries up to 5 times at 500 ms, so the wait
        // is at most about 2.5 seconds and may still return non-positive sizes.
        while (numRetries < 5 && (displayMetrics.heightPixels <= 0 || displayMetrics.widthPixels <= 0)) {
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                // An interrupt ends the wait early and returns whatever metrics were last read.
                return displayMetrics
            }

            displayMetrics = activity.resources.displayMetrics
            numRetries++
        }
        return displayMetrics
    }

    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfoCompat(packageManager: PackageManager, packageName: String): PackageInfo {
        // API 33 and newer take a PackageInfoFlags object; older levels use the int flags
        // overload.
        return if (Build.VERSION.SDK_INT >= 33) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else
            packageManager.getPackageInfo(packageName, 0)
    }

    @JvmStatic
    fun getOrCreateCache(refHolder: RefHolder, db: SQLiteDatabase): DatabaseWrapper {
        val cached = refHolder.value as DatabaseWrapper?
        if (cached != null && cached.database == db) {
            return cached
        }

        return DatabaseWrapper(db).also {
            refHolder.value = it
        }
    }

    @JvmStatic
    fun parseSetCookie(str: String): Cookie? {
        val endIndex = StringUtils.indexOf(str, ';', 0, 6)
        // Only the part before the first ';' holds the name and value; attributes after it are
        // ignored.
        val substring = str.substring(0, if (endIndex < 0) str.length else endIndex)
        val indexOfDefault = StringUtils.indexOf(substring, '=', 0, 6)
        if (indexOfDefault >= 0) {
            val substring2 = substring.substring(0, indexOfDefault)
            val obj = StringUtils.trim(substring2).toString()
            // A blank name yields null, as does a missing '='; the value may be empty.
            if (obj.length != 0) {
                // Split at the first '=' so values that contain '=' stay whole.
                val substring3 = substring.substring(indexOfDefault + 1, substring.length)
                return Cookie(
                    obj,
                    StringUtils.trim(substring3).toString(),
                    str
                )
            }
        }
        return null
    }

    @JvmStatic
    fun addExact(x: Long, y: Long): Long {
        val result = x + y
        // Overflow iff both arguments have the opposite sign of the result
        if ((x xor result) < 0 && (x xor y) >= 0) {
            throw ArithmeticException("The calculation caused an overflow: $x + $y")
        }
        return result
    }

    @JvmStatic
    fun toIntExact(value: Long): Int {
        if (value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
            throw ArithmeticException(ValueUtils.concatLongAndString(value, "Value cannot fit in an int: "))
        }
        return value.toInt()
    }

    @JvmStatic
    fun logEvent(tracker: EventTracker, event: String) {
        val pairs = arrayOf<Pair<*, *>>()
        (tracker as AnalyticsTracker).logEvent(event, pairs)
    }

    @JvmStatic
    fun setTransitionGroupCompat(viewGroup: ViewGroup, value: Boolean) {
        // From API 29 the call is direct; below it is attempted once and disabled for the whole
        // process after the first NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewGroupApi29.setTransitionGroup(viewGroup, value)
        } else if (supportsFastPath) {
            try {
                ViewGroupApi29.setTransitionGroup(viewGroup, value)
            } catch (e: NoSuchMethodError) {
                // Not supported.
                supportsFastPath = false
            }
        }
    }

    @JvmStatic
    fun getResourceIdFromAttr(context: Context, attr: Int): Int {
        val typedArray = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
        // Returns -1 when the attribute is not set or is not a resource reference.
        val resId = typedArray.getResourceId(0, -1)
        // The typed array is recycled before returning, so only the extracted id escapes.
        typedArray.recycle()
        return resId
    }

    @JvmStatic
    fun checkFieldValue(field: DateField, value: Int, lower: Int, upper: Int) {
        if (value < lower || value > upper) {
            throw IllegalFieldValueException(field.fieldType(), value, lower, upper)
        }
    }

    @JvmStatic
    fun checkDateFieldValue(dateTimeFieldType: DateTimeFieldType, value: Int, lower: Int, upper: Int) {
        if (value < lower || value > upper) {
            throw IllegalFieldValueException(dateTimeFieldType, value, lower, upper)
        }
    }

    @JvmStatic
    fun writeBundle(parcel: Parcel, id: Int, value: Bundle?) {
        // A null value writes nothing at all, not even a header, so a reader must treat an absent
        // field as null.
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        parcel.writeBundle(value)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeByteArray(parcel: Parcel, id: Int, value: ByteArray?) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        parcel.writeByteArray(value)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeBinder(parcel: Parcel, id: Int, value: IBinder?) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        parcel.writeStrongBinder(value)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeParcelable(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        value.writeToParcel(parcel, flags)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeString(parcel: Parcel, id: Int, value: String?) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        parcel.writeString(value)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeStringList(parcel: Parcel, id: Int, value: List<String>?) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        parcel.writeStringList(value)
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeParcelableArray(parcel: Parcel, id: Int, value: Array<Parcelable?>?, flags: Int) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        val length = value.size
        parcel.writeInt(length)
        for (i in 0 until length) {
            val item = value[i]
            // Each element is prefixed by a flag int: 0 for null, otherwise a slot that is
            // overwritten with the element's byte length.
            if (item == null) {
                parcel.writeInt(0)
            } else {
                val pos2 = parcel.dataPosition()
                parcel.writeInt(1)
                val pos3 = parcel.dataPosition()
                item.writeToParcel(parcel, flags)
                val pos4 = parcel.dataPosition()
                parcel.setDataPosition(pos2)
                // The length overwrites the flag written at pos2, so a non-null element stores its
                // size (never 1 unless the payload is 1 byte) in place of the marker.
                parcel.writeInt(pos4 - pos3)
                parcel.setDataPosition(pos4)
            }
        }
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun writeParcelableList(parcel: Parcel, id: Int, value: List<*>?) {
        if (value == null) return
        val pos = beginSizedBlock(parcel, id)
        val size = value.size
        parcel.writeInt(size)
        for (i in 0 until size) {
            // Every non-null element must be Parcelable or this cast throws; elements are always
            // written with flags 0.
            val item = value[i] as Parcelable?
            if (item == null) {
                parcel.writeInt(0)
            } else {
                val pos2 = parcel.dataPosition()
                parcel.writeInt(1)
                val pos3 = parcel.dataPosition()
                item.writeToParcel(parcel, 0)
                val pos4 = parcel.dataPosition()
                parcel.setDataPosition(pos2)
                parcel.writeInt(pos4 - pos3)
                parcel.setDataPosition(pos4)
            }
        }
        finishSizedBlock(parcel, pos)
    }

    @JvmStatic
    fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
        // Reads and writes advance all three buffers' positions by length.
        require(!(length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length)) {
            "That combination of buffers, offsets and length to xor " +
                    "result in out-of-bond accesses."
        }
        for (j in 0 until length) {
            output.put((x.get().toInt() xor y.get().toInt()).toByte())
        }
    }

    /**
     * xorArrays computes the xor of x[xOffset:xOffset + length] with y[yOffset:yOffset + length] and returns the result.
     */
    @JvmStatic
    fun xorArrays(xOffset: Int, yOffset: Int, length: Int, x: ByteArray, y: ByteArray): ByteArray {
        // Written as size - length < offset so the bound check cannot overflow the way offset +
        // length could.
        if (length < 0 || x.size - length < xOffset || y.size - length < yOffset) {
            throw IllegalArgumentException(
                "That combination of buffers, offsets and length to xor " +
                        "result in out-of-bond accesses."
            )
        }
        val result = ByteArray(length)
        for (j in 0 until length) {
            // Result index 0 corresponds to xOffset and yOffset in the inputs.
            result[j] = (y[j + yOffset].toInt() xor x[j + xOffset].toInt()).toByte()
        }
        return result
    }

    /**
     * Returns the xor of two input ByteArrays which should be of the same length.
     */
    @JvmStatic
    fun xorArraysEqualLength(x: ByteArray, y: ByteArray): ByteArray {
        require(x.size == y.size) { "The lengths of x and y should match." }
        return xorArrays(0, 0, x.size, x, y)
    }

}
