/*
 * Single-constant enum naming the brush color in color selection callbacks.
 */
package ly.img.android.sdk.tools;

public enum BrushEditorTool$COLOR_TYPE {
    BRUSH_COLOR;
}
