package ly.img.android.sdk.encoder.jpeg;

import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Type;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

import ly.img.android.PESDK;
import ly.img.android.sdk.encoder.ScriptC_jpeg;

/**
 * JPEG encoder running on RenderScript. Call encodeBitmap or encodeAllocation, then finish. finish
 * destroys the script, so the instance must not encode again afterwards.
 */
public class ImglyJpeg {

    /**
     * One RenderScript context is shared by all instances and fetched when the class loads.
     */
    public static final RenderScript renderScript = PESDK.getAppRsContext();

    private ScriptC_jpeg script; // RenderScript JPEG encoder kernels
    private Allocation imageAllocation; // image allocation
    private Allocation blockAllocation; // block allocation
    private Allocation bitstreamAllocation; // output allocation
    private Allocation sizeAllocation; // size of the encoded image
    private int paddedWidth;
    private int paddedHeight;
    private boolean initialized = false;
    private BufferedOutputStream output; // stream for the output
    private int channels;
    private int width; // width of the resulting image
    private int height; // height of the resulting image
    private int rowWidth; // width before padding
    private int rowHeight; // height before padding

    /**
     * Creates an instance of JPEG encoder
     */
    public ImglyJpeg(int w, int h, int c, OutputStream ostream) {
        // A row height of -1 means the full height is used.
        this(w, h, -1, c, ostream);
    }

    public ImglyJpeg(int w, int h, int rh, int c, OutputStream ostream) {
        this.script = new ScriptC_jpeg(renderScript);

        this.width = w;
        this.height = h;
        channels = c;
        rowWidth = w;
        // A non-positive row height falls back to h. Row width and row height set the padded
        // allocation sizes.
        rowHeight = rh > 0 ? rh : h;

        // Wrapping happens only when needed to avoid double buffering. finish flushes but never
        // closes, so the caller still owns the stream.
        if (ostream instanceof BufferedOutputStream) {
            this.output = (BufferedOutputStream) ostream;
        } else {
            this.output = new BufferedOutputStream(ostream);
        }
    }


    public static BigDecimal getChromaSampling() {
        return new BigDecimal("4.0");
    }

    /**
     * Finishes the encoding process by copying back the last block of data
     * and closing the bitstream.
     *
     * @throws IOException Output error
     */
    public void finish() throws IOException {
        // Steps run in a fixed order: reset, write, flush, then destroy. The allocations must
        // outlive writeOutput's copy.
        script.invokeReset();

        bitstreamAllocation.syncAll(Allocation.USAGE_SCRIPT);
        writeOutput();
        output.flush();

        imageAllocation.destroy();
        blockAllocation.destroy();
        bitstreamAllocation.destroy();
        sizeAllocation.destroy();
        script.destroy();

        initialized = false;
    }

    /**
     * Writes a part of encoded image to the output.
     *
     * @throws IOException Output error
     */
    private void writeOutput() throws IOException {
        script.invokeInit();

        bitstreamAllocation.syncAll(Allocation.USAGE_SCRIPT);
        sizeAllocation.syncAll(Allocation.USAGE_SCRIPT);
        // The script reports how many bitstream bytes are valid, and only that prefix is written.
        // A size of 5120 copies bytes 0 to 5119.
        int[] size = new int[1];
        sizeAllocation.copyTo(size);
        // The size must lie between 0 and the bitstream length, or the array creation or the copy
        // throws.
        byte[] buffer = new byte[size[0]];
        bitstreamAllocation.copy1DRangeTo(0, size[0], buffer);
        output.write(buffer);
    }

    /**
     * Encodes a whole image from a Bitmap.
     *
     * @param bitmap Input bitmap
     * @throws IOException Output error
     */
    public void encodeBitmap(Bitmap bitmap) throws IOException {
        // An ARGB_8888 bitmap yields a U8_4 allocation as kernel 1 requires. Other configs fail
        // its type check.
        Allocation b = Allocation.createFromBitmap(renderScript, bitmap);
        initAllocations();


        script.forEachKernel1(b);
        imageAllocation.syncAll(Allocation.USAGE_SCRIPT);
        // The temporary allocation is no longer needed once kernel 1 has filled imageAllocation.
        b.destroy();
        script.forEachKernel4(imageAllocation);
        blockAllocation.syncAll(Allocation.USAGE_SCRIPT);
        // The offset equals the block allocation's dimensions. For example, 100x60 pads to 104x64,
        // giving 832 and 8.
        script.invokeSetOffset(paddedWidth * 8, paddedHeight / 8);

        bitstreamAllocation.syncAll(Allocation.USAGE_SCRIPT);
        writeOutput();
    }

    /**
     * Encodes a whole image from a RS Allocation.
     *
     * @param a              Input allocation
     * @param paddingManuall whether the allocation was padded manually
     * @throws IOException Output error
     */
    public void encodeAllocation(Allocation a, boolean paddingManuall) throws IOException {
        initAllocations();


        // Kernel 3 handles input padded by the caller and kernel 2 handles unpadded input. Both
        // require U8_4.
        if (paddingManuall) {
            script.forEachKernel3(a);
        } else {
            script.forEachKernel2(a);
        }
        imageAllocation.syncAll(Allocation.USAGE_SCRIPT);
        script.forEachKernel4(imageAllocation);
        blockAllocation.syncAll(Allocation.USAGE_SCRIPT);
        script.invokeSetOffset(paddedWidth * 8, paddedHeight / 8);

        bitstreamAllocation.syncAll(Allocation.USAGE_SCRIPT);
        writeOutput();
    }

    private void initAllocations() throws IOException {
        // Allocations are created once per instance, sized from the row width and height fixed at
        // construction.
        if (!initialized) {
            initialized = true;

            // calculate necessary padding
            paddedWidth = rowWidth % 8 != 0 ? (rowWidth + 7) / 8 * 8 : rowWidth;
            // Rounds up to a multiple of 8, so 100 becomes 104 while 96 stays 96.
            paddedHeight = rowHeight % 8 != 0 ? (rowHeight + 7) / 8 * 8 : rowHeight;

            // create type information
            Type imageType = new Type.Builder(renderScript, Element.I16_3(renderScript))
                    .setX(paddedWidth)
                    .setY(paddedHeight)
                    .setMipmaps(false).create();

            // Holds as many elements as the image allocation, only rearranged. For example, 104x64
            // becomes 832x8, which is 6656 either way. Padding makes the division by 8 exact.
            Type blockType = new Type.Builder(renderScript, Element.I16_3(renderScript))
                    .setX(paddedWidth * 8)
                    .setY(paddedHeight / 8)
                    .setMipmaps(false).create();

            // Two bytes per padded pixel, so 104x64 gives 13312 bytes. This is the ceiling on what
            // writeOutput can copy.
            Type bitstreamType = new Type.Builder(renderScript, Element.I8(renderScript))
                    .setX((paddedWidth) * (paddedHeight) * 2)
                    .setMipmaps(false).create();

            // create allocations
            blockAllocation = Allocation.createTyped(renderScript, blockType);
            imageAllocation = Allocation.createTyped(renderScript, imageType);
            bitstreamAllocation = Allocation.createTyped(renderScript, bitstreamType);
            // Every allocation is bound to the script below before any kernel runs.
            sizeAllocation = Allocation.createSized(renderScript, Element.I32(renderScript), 1);

            // set the allocations for the script
            script.setBitstreamAllocation(bitstreamAllocation);
            script.setSizeAllocation(sizeAllocation);
            script.setImageAllocation(imageAllocation);
            script.setBlockAllocation(blockAllocation);

            // initialize the script
            script.invokeSetParams(channels, width, height);
            // The script receives the unpadded width and height. Padding exists only in the
            // allocation sizes.
            script.invokeSetSize(width, height);
            bitstreamAllocation.syncAll(Allocation.USAGE_SCRIPT);
        }
    }
}
