/*
 * Wraps a RenderScript script with two allocation globals in slots 0 and 1 and a float in slot 2.
 * Each is set through a synchronized setter that also keeps a Java copy. Nine launchers share one
 * shape: check that the output's element is compatible with U8_4, then run one kernel slot over
 * the output with no input allocation. They differ only in the kernel slot index, so pick the
 * method by its slot, not by its letter.
 */
package ly.img.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class ScriptC_render_blend_v5_0_2 extends ScriptC {
    private Element a;
    private Element b;
    private Allocation d;
    private Allocation e;
    private float f;
    private float g;
    private Element c;

    
    public ScriptC_render_blend_v5_0_2(RenderScript rs) {
        super(rs, "render_blend_v5_0_2", render_blend_v5_0_2BitCode.a(), render_blend_v5_0_2BitCode.b());
        this.a = Element.ALLOCATION(rs);
        // These values fill the Java fields only; none is sent to the script here, and slot 2
        // changes only through a(float).
        this.f = 1.0f;
        this.b = Element.F32(rs);
        this.g = 1E-06f;
        this.c = Element.U8_4(rs);
    }
    
    
    public synchronized void a(Allocation v) {
        setVar(0, v);
        this.d = v;
    }
    
    public synchronized void b(Allocation v) {
        setVar(1, v);
        this.e = v;
    }
    
    public synchronized void a(float v) {
        setVar(2, v);
        this.f = v;
    }
    
    /**
     * Launches kernel slot 1. A null sc runs it over the whole output, and a non-U8_4 output
     * throws RSRuntimeException before anything runs.
     */
    public void a(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(1, (Allocation) null, out, null, sc);
    }
    
    
    public void b(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(2, (Allocation) null, out, null, sc);
    }
    
    
    public void c(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(3, (Allocation) null, out, null, sc);
    }
    
    
    public void d(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(4, (Allocation) null, out, null, sc);
    }
    
    
    /**
     * Slot numbers do not follow the method letters: d launches slot 4, but e launches slot 6, and
     * f through i then run slots 7 to 10.
     */
    public void e(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(6, (Allocation) null, out, null, sc);
    }
    
    
    public void f(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(7, (Allocation) null, out, null, sc);
    }
    
    
    public void g(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(8, (Allocation) null, out, null, sc);
    }
    
    
    public void h(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(9, (Allocation) null, out, null, sc);
    }
    
    
    /**
     * The last launcher runs kernel slot 10; like the others, it takes no input allocation.
     */
    public void i(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(c)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(10, (Allocation) null, out, null, sc);
    }
}
