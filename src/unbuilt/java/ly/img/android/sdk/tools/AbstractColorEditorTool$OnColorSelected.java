/*
 * Receives each selected color together with the enum constant naming its slot.
 */
package ly.img.android.sdk.tools;

public interface AbstractColorEditorTool$OnColorSelected<T extends Enum> {

    void onColorSelected(int color, T sender);
}
