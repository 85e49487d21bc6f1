/*
 * The constructor picks a role, kept in variant, and bits and next mean something different in
 * each: a growable bit set of 64-bit words chained through next (1), a CameraX capture result
 * forwarding to a wrapped result, else UNKNOWN states and bits as timestamp (0), a failure
 * listener copying bits into an upload request's AtomicLong (2), a checked wrapper (3) and a
 * budgeted header reader over a LineSource (4). Methods that cast next need an instance of their
 * role.
 */
package app.bits

import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle
import android.hardware.camera2.CaptureResult
import androidx.work.impl.model.UploadRequest
import app.compat.FailureListener
import checks.Checks
import http.HeaderCollector
import okhttp3.Headers
import source.LineSource
import wrapper.WrappedObject
import java.io.EOFException
import java.util.concurrent.atomic.AtomicLong

class ChainedBitSet : CameraCaptureResult, FailureListener {
    // Selects the role of this instance; only the bit set role (1) has its own toString
    private val variant: Int
    private var bits: Long
    /**
     * In the bit set role, the word for positions 64 and up, null until one is touched; e.g.
     * position 130 is bit 2 of the third word.
     */
    private var next: Any?
    private var captureTagBundle: TagBundle? = null

    constructor() {
        variant = 1
        next = null
        bits = 0
    }

    constructor(request: UploadRequest, bits: Long) {
        variant = 2
        next = request
        this.bits = bits
    }

    constructor(wrapped: WrappedObject) {
        variant = 3
        Checks.checkNotNull(wrapped)
        next = wrapped
        bits = 0
    }

    constructor(source: LineSource) {
        variant = 4
        next = source
        // remaining byte budget for header lines read by readHeaders
        bits = 262144L
    }

    constructor(result: CameraCaptureResult, tagBundle: TagBundle, bits: Long) {
        variant = 0
        next = result
        captureTagBundle = tagBundle
        this.bits = bits
    }

    fun setBit(pos: Int) {
        if (pos >= 64) {
            ensureNext()
            (next as ChainedBitSet).setBit(pos - 64)
        } else {
            bits = bits or (1L shl pos)
        }
    }

    fun clearBit(pos: Int) {
        if (pos >= 64) {
            if (next != null) {
                (next as ChainedBitSet).clearBit(pos - 64)
            }
        } else {
            bits = bits and (1L shl pos).inv()
        }
    }

    fun clearAll() {
        bits = 0
        if (next != null) {
            (next as ChainedBitSet).clearAll()
        }
    }

    /**
     * Shifts each bit at pos and above up one and writes value at pos; the old bit 63 becomes the
     * carry inserted at bit 0 of the next word.
     */
    fun insertBit(pos: Int, value: Boolean) {
        if (pos >= 64) {
            ensureNext()
            (next as ChainedBitSet).insertBit(pos - 64, value)
        } else {
            val carry = (bits and Long.MIN_VALUE) != 0L
            val mask = (1L shl pos) - 1
            // With bits 0b1011 and pos 1, mask is 0b1, the part at pos and above becomes 0b10100
            // and the low bit is kept, giving 0b10101 before bit 1 is written.
            bits = (bits and mask.inv() shl 1) or (bits and mask)
            if (value) {
                setBit(pos)
            } else {
                clearBit(pos)
            }
            // A false carry is still pushed when a next word exists, since that word must shift as
            // well.
            if (carry || next != null) {
                ensureNext()
                (next as ChainedBitSet).insertBit(0, carry)
            }
        }
    }

    fun removeBit(pos: Int): Boolean {
        if (pos >= 64) {
            ensureNext()
            return (next as ChainedBitSet).removeBit(pos - 64)
        } else {
            val mask = 1L shl pos
            val value = bits and mask != 0L
            bits = bits and mask.inv()

            val mask2 = mask - 1
            // Bit pos was cleared first, so the rotation moves only a zero into the low part and
            // leaves bit 63 clear for the next word's bit 0; e.g. 0b10110 at pos 1 gives 0b1010
            // and returns true.
            bits = mask2 and bits or java.lang.Long.rotateRight(bits and mask2.inv(), 1)

            if (next != null) {
                if ((next as ChainedBitSet).getBit(0)) setBit(63)
                (next as ChainedBitSet).removeBit(0)
            }

            return value
        }
    }

    /**
     * Reading past the end appends empty words, so a read can lengthen the chain.
     */
    fun getBit(pos: Int): Boolean {
        return if (pos >= 64) {
            ensureNext()
            (next as ChainedBitSet).getBit(pos - 64)
        } else {
            bits and (1L shl pos) != 0L
        }
    }

    /**
     * On the last word any pos of 64 or more counts the whole word; e.g. bits 0b1101 with pos 3
     * counts 0b101, giving 2.
     */
    fun countBitsBefore(pos: Int): Int {
        val next = next as ChainedBitSet?
        return if (next == null) {
            if (pos >= 64) {
                java.lang.Long.bitCount(bits)
            } else {
                java.lang.Long.bitCount(bits and ((1L shl pos) - 1))
            }
        } else if (pos < 64) {
            java.lang.Long.bitCount(bits and ((1L shl pos) - 1))
        } else {
            java.lang.Long.bitCount(bits) + next.countBitsBefore(pos - 64)
        }
    }

    private fun ensureNext() {
        if (next == null) {
            next = ChainedBitSet()
        }
    }

    override fun onFailure(e: Exception) {
        ((next as UploadRequest).sharedValue as AtomicLong).set(bits)
    }

    /**
     * A wrapped result's timestamp wins; otherwise bits is returned, with -1 meaning none is
     * known.
     */
    override fun getTimestamp(): Long {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.timestamp
        }
        if (bits == -1L) {
            throw IllegalStateException("No timestamp is available.")
        }
        return bits
    }

    override fun getAeState(): CameraCaptureMetaData.AeState {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.aeState
        }
        return CameraCaptureMetaData.AeState.UNKNOWN
    }

    override fun getAwbState(): CameraCaptureMetaData.AwbState {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.awbState
        }
        return CameraCaptureMetaData.AwbState.UNKNOWN
    }

    override fun getCaptureResult(): CaptureResult? {
        return null
    }

    override fun getAfState(): CameraCaptureMetaData.AfState {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.afState
        }
        return CameraCaptureMetaData.AfState.UNKNOWN
    }

    override fun getAfMode(): CameraCaptureMetaData.AfMode {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.afMode
        }
        return CameraCaptureMetaData.AfMode.UNKNOWN
    }

    override fun getFlashState(): CameraCaptureMetaData.FlashState {
        val result = next as CameraCaptureResult?
        if (result != null) {
            return result.flashState
        }
        return CameraCaptureMetaData.FlashState.UNKNOWN
    }

    override fun getTagBundle(): TagBundle {
        return captureTagBundle ?: TagBundle.emptyBundle()
    }

    /**
     * Passes the remaining budget in bits to each readLine and subtracts the line's length, so the
     * limit covers the whole header block; an empty line ends it.
     */
    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val builder = HeaderCollector(2)
        while (true) {
            val line = (next as LineSource).readLine(bits)
            bits -= line.length.toLong()
            if (line.length == 0) {
                return builder.build()
            }
            // Searching from index 1 lets a name begin with ':': "Host: a" gives name "Host" and
            // value " a", ":x:y" gives ":x" and "y", and lines without such a colon get an empty
            // name.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                builder.append(line.substring(0, index), line.substring(index + 1))
                continue
            }
            if (line[0] == ':') {
                builder.append("", line.substring(1))
                continue
            }
            builder.append("", line)
        }
    }

    /**
     * Prints the last word first with "xx" between words; toBinaryString drops leading zeros, so
     * word widths vary.
     */
    override fun toString(): String {
        return when (variant) {
            1 -> if (next == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                (next as ChainedBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }
}
