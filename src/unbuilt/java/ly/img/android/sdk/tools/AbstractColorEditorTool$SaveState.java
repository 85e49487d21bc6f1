/*
 * Holds the color a color tool saved, starting at 0, so it can be restored later.
 */
package ly.img.android.sdk.tools;

class AbstractColorEditorTool$SaveState {
    int savedColor;
    final AbstractColorEditorTool tool;

    AbstractColorEditorTool$SaveState(AbstractColorEditorTool tool) {
        this.savedColor = 0;
        this.tool = tool;
    }
}
