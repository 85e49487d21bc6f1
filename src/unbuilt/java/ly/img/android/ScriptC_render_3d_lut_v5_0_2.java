/*
 * Wraps a RenderScript script. Synchronized setters push values into globals by slot index, 0 to
 * 5, and keep a Java copy. The launchers run kernel slot 0 over a U8_4 output allocation with no
 * input. Set the globals before launching, since a launch uses whatever values the script
 * currently holds.
 */
package ly.img.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class ScriptC_render_3d_lut_v5_0_2 extends ScriptC {
    private Element a;
    private Element b;
    private Element c;
    private Allocation e;
    private Allocation f;
    private float g;
    private int h;
    private int i;
    private int j;
    private float k;
    private Element d;

    
    public ScriptC_render_3d_lut_v5_0_2(RenderScript rs) {
        super(rs, "render_3d_lut_v5_0_2", render_3d_lut_v5_0_2BitCode.a(), render_3d_lut_v5_0_2BitCode.b());
        this.a = Element.ALLOCATION(rs);
        this.b = Element.F32(rs);
        // These defaults only fill the Java fields; nothing reaches the script until a setter
        // calls setVar.
        this.h = 8;
        this.c = Element.I32(rs);
        this.i = 8;
        this.j = 512;
        this.k = 1E-06f;
        this.d = Element.U8_4(rs);
    }
    
    
    public synchronized void a(Allocation v) {
        setVar(0, v);
        this.e = v;
    }
    
    public synchronized void b(Allocation v) {
        setVar(1, v);
        this.f = v;
    }
    
    public synchronized void a(float v) {
        setVar(2, v);
        this.g = v;
    }
    
    public synchronized void a(int v) {
        setVar(3, v);
        this.h = v;
    }
    
    public synchronized void b(int v) {
        setVar(4, v);
        this.i = v;
    }
    
    public synchronized void c(int v) {
        setVar(5, v);
        this.j = v;
    }
    
    /**
     * Passing null launch options runs the kernel over the whole output allocation.
     */
    public void c(Allocation out) {
        a(out, null);
    }
    
    
    public void a(Allocation out, Script.LaunchOptions sc) {
        // An output whose element is not compatible with U8_4 is rejected before anything runs.
        if (!out.getType().getElement().isCompatible(d)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(0, (Allocation) null, out, null, sc);
    }
}
