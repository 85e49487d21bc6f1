// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.fragment.app.F_2
import androidx.lifecycle.W_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import app.camera.PrimaryFieldsUpdate
import app.database.DatabaseAccessor
import app.features.FeatureInfo
import app.features.PackageFeatures
import app.io.Buffer
import app.posts.PostPublishedAction
import app.util.ValueUtils
import app.util.compat.SuppressionSupport
import app.util.hex.HexUtil
import app.util.platform.SdkVersion
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Subclasses provide lookups of constructors, methods and names, plus a support check. kind
 * changes only hashCode and toString, and no companion helper reads it.
 */
internal abstract class NetUtils(val kind: Int) {

    abstract fun findConstructor(cls: Class<*>): Constructor<*>?

    abstract fun findMethod(cls: Class<*>, sig: Field?): Method?

    abstract fun getNamesOf(cls: Class<*>): Array<String>

    abstract fun isSupported(cls: Class<*>): Boolean

    /**
     * For kind 9 the hash comes from the simple class name, so two kind 9 instances of one
     * subclass hash alike. simpleName is null for an anonymous subclass, and then !! throws.
     */
    override fun hashCode(): Int {
        return when (kind) {
            9 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            9 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by reads on others; nothing here assigns it.
         */
        @Volatile
        var instance: NetUtilsImpl? = null

        /**
         * Zero passes. For example, (-3, "count") throws "count cannot be negative but was: -3";
         * name.length + 40 is only a starting capacity.
         */
        fun checkNonNegative(i: Int, name: String) {
            if (i >= 0) {
                return
            }
            val length = name.length + 40
            val sb = StringBuilder(length)
            sb.append(name)
            sb.append(" cannot be negative but was: ")
            sb.append(i)
            throw IllegalArgumentException(sb.toString())
        }

        /**
         * A null key is reported first. With both null the message is "null key in entry:
         * null=null", because Kotlin's toString on null gives "null".
         */
        fun checkNotNullEntry(k: Any?, v: Any?) {
            if (k != null) {
                if (v == null) {
                    val kStr = k.toString()
                    val length = kStr.length + 26
                    val sb = StringBuilder(length)
                    sb.append("null value in entry: ")
                    sb.append(kStr)
                    sb.append("=null")
                    throw NullPointerException(sb.toString())
                }
                return
            }
            val vStr = v.toString()
            val length = vStr.length + 24
            val sb = StringBuilder(length)
            sb.append("null key in entry: null=")
            sb.append(vStr)
            throw NullPointerException(sb.toString())
        }

        /**
         * Only a ContinuationImpl is wrapped with its context's interceptor; any other
         * continuation comes back as is.
         */
        fun Continuation<Any?>.interceptedOrSelf(): Continuation<Any?> {
            val continuationImpl = this as? ContinuationImpl
            return continuationImpl?.intercepted() ?: this
        }

        /**
         * Needs a declared no-argument constructor that is usable without setAccessible. A
         * missing, abstract or inaccessible one is rethrown wrapped in RuntimeException. An
         * exception thrown by the constructor body, or a failed cast, is not caught.
         */
        fun createInstance(cls: Class<*>): W_2 {
            return try {
                val constructor = cls.getDeclaredConstructor()
                constructor.newInstance() as W_2
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(ValueUtils.concatClassAndString(cls, "Cannot create an instance of "), e)
            } catch (e: InstantiationException) {
                throw RuntimeException(ValueUtils.concatClassAndString(cls, "Cannot create an instance of "), e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(ValueUtils.concatClassAndString(cls, "Cannot create an instance of "), e)
            }
        }

        fun hasFeature(featureName: String): Boolean {
            val registry = PackageFeatures.registry

            // Matching is by exact name. An unknown name throws instead of returning false.
            val features = FeatureInfo.ALL
                .filter { featureName == (it as FeatureInfo).name }
                .toSet()

            if (features.isEmpty()) {
                throw RuntimeException("Unknown feature $featureName")
            }

            return features.any {
                val info = it as FeatureInfo
                info.isRequired || info.isOptional
            }
        }

        fun findCameraIdByLensFacing(
            cameraManager: PrimaryFieldsUpdate,
            lensFacing: Int?,
            cameraIds: List<String>
        ): String? {
            // Null is returned unless a facing was requested and the list holds both "0" and "1".
            lensFacing ?: return null

            if (!cameraIds.contains("0") || !cameraIds.contains("1")) {
                return null
            }

            // In camera2, LENS_FACING_BACK is 1 and LENS_FACING_FRONT is 0. A back request returns
            // "1" only if camera "0" reports back, and a front request returns "0" only if camera
            // "1" reports front. Every other case gives null.
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                val index0Characteristics = cameraManager.getCharacteristics("0")
                val index0LensFacing = index0Characteristics.get(CameraCharacteristics.LENS_FACING)
                if (index0LensFacing == 1) { // LENS_FACING_BACK
                    return "1"
                }
            } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                val index1Characteristics = cameraManager.getCharacteristics("1")
                val index1LensFacing = index1Characteristics.get(CameraCharacteristics.LENS_FACING)
                if (index1LensFacing == 0) { // LENS_FACING_FRONT
                    return "0"
                }
            }

            return null
        }

        fun parseIpv6(pos: Int, input: String, limit: Int): InetAddress? {
            var i = pos
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1

            while (true) {
                if (i < limit) {
                    if (b == 16) {
                        return null
                    }

                    val next = i + 2
                    // "::" reserves one zero group by advancing b by 2 and is widened after
                    // parsing. A second "::" is rejected.
                    if (next <= limit && input.regionMatches(i, "::", 0, 2)) {
                        if (compress != -1) {
                            return null
                        }

                        b += 2
                        compress = b
                        i = next
                        if (next == limit) {
                            break
                        }

                        groupOffset = i
                    } else {
                        // After the first group, every group needs a single ':' before it. A '.'
                        // means the group just read was the first IPv4 octet, and anything else is
                        // rejected.
                        if (b != 0) {
                            if (!input.regionMatches(i, ":", 0, 1)) {
                                if (!input.regionMatches(i, ".", 0, 1)) {
                                    return null
                                }

                                // A dotted IPv4 tail overwrites the group just read and fills four bytes
                                val ipv4Byte = b - 2
                                // From here, i counts bytes and groupOffset walks the text from
                                // the start of that group.
                                i = ipv4Byte

                                while (true) {
                                    if (groupOffset < limit) {
                                        if (i == 16) {
                                            return null
                                        }

                                        if (i != ipv4Byte) {
                                            val period = input[groupOffset]
                                            if (period != '.') {
                                                return null
                                            }

                                            groupOffset++
                                        }

                                        var value = 0

                                        var j = groupOffset
                                        while (j < limit) {
                                            val c = input[j]
                                            if (c < '0' || c > '9') {
                                                break
                                            }

                                            val octet = c - '0'
                                            // A leading zero followed by more digits, such as
                                            // "01", is rejected; a lone "0" is allowed.
                                            if (value == 0 && groupOffset != j) {
                                                return null
                                            }

                                            value = value * 10 + octet
                                            if (value > 255) {
                                                return null
                                            }
                                            j++
                                        }

                                        // An empty octet, as in "1..2" or a trailing dot, gives
                                        // null.
                                        if (j - groupOffset == 0) {
                                            return null
                                        }

                                        address[i] = value.toByte()
                                        i++
                                        groupOffset = j
                                        continue
                                    }

                                    // Four octets written from b - 2 end at b + 2, so b moves up
                                    // by a net 2, and the IPv4 tail ends the parse.
                                    if (i != b + 2) {
                                        return null
                                    }

                                    b += 2
                                    break
                                }

                                break
                            }

                            i++
                        }

                        groupOffset = i
                    }

                    // One to four hex digits form a 16-bit group stored high byte first. For
                    // example, "db8" gives 0x0d and 0xb8.
                    var value = 0

                    i = groupOffset
                    while (i < limit) {
                        val hexDigit = HexUtil.hexDigit(input[i])
                        if (hexDigit == -1) {
                            break
                        }

                        value = value shl 4
                        value += hexDigit
                        i++
                    }

                    val groupLength = i - groupOffset
                    if (groupLength == 0 || groupLength > 4) {
                        return null
                    }

                    val low = b + 1
                    address[b] = (value ushr 8 and 255).toByte()
                    b += 2
                    address[low] = (value and 255).toByte()
                    continue
                }

                break
            }

            // With fewer than 16 bytes a "::" is required. Bytes after compress slide to the end
            // and the gap is zero-filled. For "1::2", b is 6 and compress is 4, so bytes 4–5 move
            // to 14–15 and bytes 4–13 are zeroed.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }

                val groupBytes = b - compress
                System.arraycopy(address, compress, address, 16 - groupBytes, groupBytes)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }

            // Java gives an Inet4Address for an IPv4-mapped address, so the result may hold 4
            // bytes.
            return InetAddress.getByAddress(address)
        }

        /**
         * Reads in 8192-char chunks until read returns -1. The reader is left open for the caller
         * to close.
         */
        fun readAll(reader: Reader): String {
            val result = StringWriter()
            val buf = CharArray(8192)
            var nRead = reader.read(buf)
            while (nRead >= 0) {
                result.write(buf, 0, nRead)
                nRead = reader.read(buf)
            }
            return result.toString()
        }

        /**
         * A host containing ':' is parsed as an IPv6 literal, bracketed or bare, and rewritten.
         * Any other host becomes lowercase ASCII and is checked for forbidden characters. Null
         * marks an invalid host.
         */
        fun String.canonicalizeHost(): String? {
            if (contains(":")) {
                val inetAddressByName = (if (startsWith("[") && endsWith("]")) {
                    parseIpv6(1, this, length - 1)
                } else parseIpv6(0, this, length)) ?: return null

                val address = inetAddressByName.address

                val inetAddress = if (address.size == 16) {
                    // Find the longest run of zero groups to write as "::"
                    var longestRunOffset = -1
                    // Runs are measured in bytes. Only runs of at least two zero groups are
                    // shortened, and on a tie the first run wins because the test is strictly
                    // greater.
                    var longestRunLength = 0

                    var i = 0
                    while (i < address.size) {
                        var currentRunOffset = i
                        while (currentRunOffset < 16 &&
                            address[currentRunOffset].toInt() == 0 &&
                            address[currentRunOffset + 1].toInt() == 0
                        ) {
                            currentRunOffset += 2
                        }

                        val currentRunLength = currentRunOffset - i
                        if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = currentRunLength
                        }
                        // Also skips the group that ended the run; that group is nonzero or past
                        // the end.
                        i = currentRunOffset + 2
                    }

                    val result = Buffer()
                    i = 0
                    while (i < address.size) {
                        // Byte 58 is the ASCII colon. One colon is written at the run start and
                        // the group that follows adds its own, giving "::". A run reaching byte 16
                        // gets its second colon here.
                        if (i == longestRunOffset) {
                            result.writeByte(58)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(58)
                            }
                        } else {
                            if (i > 0) {
                                result.writeByte(58)
                            }

                            // Masking each byte keeps values above 127 from sign-extending.
                            val group = (
                                (address[i].toInt() and 255) shl 8 or (address[i + 1].toInt() and 255)
                                )
                                .toLong()

                            result.writeHex(group)
                            i += 2
                        }
                    }

                    result.readUtf8()
                } else {
                    if (address.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$this'")
                    } else inetAddressByName.hostAddress
                }

                return inetAddress

            } else {
                try {
                    // An invalid name makes IDN.toASCII throw IllegalArgumentException, which
                    // leads to null. Locale.US keeps the lowercasing free of locale-specific case
                    // rules.
                    val string = IDN.toASCII(this).lowercase(Locale.US)
                    if (string.isEmpty()) {
                        return null
                    }

                    for (i in 0 until string.length) {
                        val c = string[i]
                        // Rejects control characters, DEL, non-ASCII characters, and space, #, %,
                        // /, :, ?, @, [, \ and ].
                        if (c.code <= 0x1F || c.code >= 0x7F || " #%/:?@[\\]".indexOf(c) != -1) {
                            return null
                        }
                    }

                    return string
                } catch (e: IllegalArgumentException) {
                }
            }

            return null
        }

        fun F_2.viewBinding(viewBindingFactory: (View) -> Any): DatabaseAccessor {
            return DatabaseAccessor(this, viewBindingFactory)
        }

        fun addSuppressed(th: Throwable, exception: Throwable) {
            // An exception is never added to itself, which Throwable.addSuppressed rejects. At API
            // 19 or above, or with an unknown version, the call is made directly. Otherwise the
            // looked-up method is used, and with no method the exception is dropped.
            if (th !== exception) {
                val sdkVersion = SdkVersion.value
                if (sdkVersion == null || sdkVersion >= 19) {
                    th.addSuppressed(exception)
                    return
                }

                val method = SuppressionSupport.addSuppressedMethod
                if (method != null) {
                    method.invoke(th, exception)
                }
            }
        }

        /**
         * Input 0, 1 or 2 maps to one more than itself; any other input maps to 1.
         */
        fun toEnumValue(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 1
            }
        }

        fun asListenableFuture(uri: PostPublishedAction): k_2 {
            return l_2.e(a_2(uri))
        }
    }
}
