/*
 * Wraps a RenderScript script whose globals occupy slots 0 to 5: an allocation, three floats, a
 * 4x4 matrix and a float4. Each setter sends its value to the script and keeps a Java copy. The
 * launchers run kernel slot 0 into a U8_4 output with no input allocation.
 */
package ly.img.android;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.FieldPacker;
import android.support.v8.renderscript.Float4;
import android.support.v8.renderscript.Matrix4f;
import android.support.v8.renderscript.RSRuntimeException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.Script;
import android.support.v8.renderscript.ScriptC;

public class ScriptC_render_adjust_v5_0_2 extends ScriptC {
    private Element a;
    private Element b;
    private Element c;
    private Allocation e;
    private float f;
    private float g;
    private float h;
    private Matrix4f i;
    private Float4 j;
    private Element d;

    
    public ScriptC_render_adjust_v5_0_2(RenderScript rs) {
        super(rs, "render_adjust_v5_0_2", render_adjust_v5_0_2BitCode.a(), render_adjust_v5_0_2BitCode.b());
        this.a = Element.ALLOCATION(rs);
        // This 1.0 is not sent to the script; slot 1 changes only when a(float) calls setVar.
        this.f = 1.0f;
        this.b = Element.F32(rs);
        this.c = Element.F32_4(rs);
        this.d = Element.U8_4(rs);
    }
    
    
    public synchronized void a(Allocation v) {
        setVar(0, v);
        this.e = v;
    }
    
    public synchronized void a(float v) {
        setVar(1, v);
        this.f = v;
    }
    
    public synchronized void b(float v) {
        setVar(2, v);
        this.g = v;
    }
    
    public synchronized void c(float v) {
        setVar(3, v);
        this.h = v;
    }
    
    public synchronized void a(Matrix4f v) {
        this.i = v;
        // A Matrix4f holds 16 floats of 4 bytes each, so the packer needs 64 bytes.
        FieldPacker fp = new FieldPacker(64);
        fp.addMatrix(v);
        setVar(4, fp);
    }
    
    public synchronized void a(Float4 v) {
        this.j = v;
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        // Passing the F32_4 element and dimensions {1} sets slot 5 as a one-element array of
        // float4; the 16 bytes are four 4-byte floats.
        setVar(5, fp, c, new int[] {1});
    }
    
    public void b(Allocation out) {
        a(out, null);
    }
    
    
    public void a(Allocation out, Script.LaunchOptions sc) {
        if (!out.getType().getElement().isCompatible(d)) {
            throw new RSRuntimeException("Type mismatch with U8_4!");
        }
        forEach(0, (Allocation) null, out, null, sc);
    }
}
