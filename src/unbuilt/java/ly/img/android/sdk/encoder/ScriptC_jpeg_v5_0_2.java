/*
 * Binds Java calls to the RenderScript program jpeg_v5_0_2, which is loaded from 32- and 64-bit
 * bitcode. Setters bind allocations to numbered script globals and also keep them on the Java
 * side. Launch methods type-check their input and then run a numbered kernel over it. Invoke
 * methods call numbered script functions, with their arguments packed by FieldPacker.
 */
package ly.img.android.sdk.encoder;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class ScriptC_jpeg_v5_0_2 extends ScriptC {
    private Allocation tableAllocation;
    private

    Element shortVec3Element;
    private int widthBlocks;
    private int heightBlocks;
    private Element allocationElement;
    private Element int32Element;
    private Allocation sourceAllocation;

    private

    Element rgbaElement;
    private int quality;
    private Allocation workAllocation;
    private Allocation resultAllocation;

    /**
     * Both bitcode variants are passed so the runtime can load the one matching the process ABI.
     * The U8_4 and I16_3 elements built here are what the launch methods check input types
     * against.
     */
    public ScriptC_jpeg_v5_0_2(RenderScript rs) {
        super(rs, "jpeg_v5_0_2", jpeg_v5_0_2BitCode.getBitCode32(), jpeg_v5_0_2BitCode.getBitCode64());
        this.quality = 80;
        this.int32Element = Element.I32(rs);
        this.widthBlocks = 0;
        this.heightBlocks = 0;
        this.allocationElement = Element.ALLOCATION(rs);
        this.rgbaElement = Element.U8_4(rs);
        this.shortVec3Element = Element.I16_3(rs);
    }

    /**
     * setVar binds the allocation to script global slot 3, so the script uses it on the next
     * kernel or invoke. Synchronized so the slot and the cached field change together.
     */
    public synchronized void setSourceAllocation(Allocation a) {
        this.setVar(3, a);
        this.sourceAllocation = a;
    }

    /**
     * Same binding pattern as the source setter, for global slot 5.
     */
    public synchronized void setTableAllocation(Allocation a) {
        this.setVar(5, a);
        this.tableAllocation = a;
    }

    /**
     * Same binding pattern, for global slot 6.
     */
    public synchronized void setWorkAllocation(Allocation a) {
        this.setVar(6, a);
        this.workAllocation = a;
    }

    /**
     * Same binding pattern, for global slot 7.
     */
    public synchronized void setResultAllocation(Allocation a) {
        this.setVar(7, a);
        this.resultAllocation = a;
    }

    /**
     * A null LaunchOptions runs kernel 1 over every cell of ain.
     */
    public void forEachKernel1(Allocation ain) {
        launchKernel1(ain, (LaunchOptions) null);
    }

    /**
     * Only an element compatible with U8_4 (four unsigned bytes per cell) is accepted. Anything
     * else throws RSRuntimeException before launch, and the kernel gets no output allocation and
     * no user data.
     */
    public void launchKernel1(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            this.forEach(1, ain, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void forEachKernel2(Allocation ain) {
        launchKernel2(ain, (LaunchOptions) null);
    }

    /**
     * Same U8_4 check as kernel 1, then launches kernel 2.
     */
    public void launchKernel2(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            this.forEach(2, ain, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void forEachKernel3(Allocation ain) {
        launchKernel3(ain, (LaunchOptions) null);
    }

    /**
     * Same U8_4 check, then launches kernel 3.
     */
    public void launchKernel3(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.rgbaElement)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        } else {
            this.forEach(3, ain, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void forEachKernel4(Allocation ain) {
        launchKernel4(ain, (LaunchOptions) null);
    }

    /**
     * This kernel takes I16_3 cells, three signed 16-bit values each, not U8_4.
     */
    public void launchKernel4(Allocation ain, Script.LaunchOptions sc) {
        if (!ain.getType().getElement().isCompatible(this.shortVec3Element)) {
            throw new RSRuntimeException("Type mismatch with I16_3!");
        } else {
            this.forEach(4, ain, (Allocation) null, (FieldPacker) null, sc);
        }
    }

    public void invokeInit() {
        this.invoke(0);
    }

    /**
     * x then y are packed as unsigned 32-bit values into 8 bytes (4 + 4) and passed to function 2.
     * FieldPacker.addU32 rejects values outside 0..4294967295.
     */
    public void invokeSetSize(long x, long y) {
        FieldPacker DL_0_setSize = new FieldPacker(8);

        DL_0_setSize.addU32(x);

        DL_0_setSize.addU32(y);

        this.invoke(2, DL_0_setSize);
    }

    public void invokeReset() {
        this.invoke(5);
    }

    public void invokeSetOffset(long x, long y) {
        FieldPacker DL_2_setOffset = new FieldPacker(8);

        DL_2_setOffset.addU32(x);

        DL_2_setOffset.addU32(y);

        this.invoke(6, DL_2_setOffset);
    }

    /**
     * Three signed 32-bit ints fill the 12 bytes in this order, which must match the script
     * function's parameter order.
     */
    public void invokeSetParams(int quality, int tableIndex, int rateControl) {
        FieldPacker DL_3_setParams = new FieldPacker(12);

        DL_3_setParams.addI32(quality);

        DL_3_setParams.addI32(tableIndex);

        DL_3_setParams.addI32(rateControl);

        this.invoke(7, DL_3_setParams);
    }
}
