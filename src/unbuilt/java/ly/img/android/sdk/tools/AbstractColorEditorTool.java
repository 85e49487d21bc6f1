/*
 * Abstract tool that holds one selected color for a slot named by an enum constant and reports
 * each change to a listener. Its save and restore use a private SaveState snapshot instead of the
 * base class's HistoryState steps, and its revert, apply and commit do nothing. Subclasses supply
 * the list of colors from the config.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;

import java.util.List;

import ly.img.android.R$drawable;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;
import ly.img.android.ui.panels.ColorOptionToolPanel;

/**
 * Tool that lets the user pick a color in a ColorOptionToolPanel.
 */

public abstract class AbstractColorEditorTool<T extends Enum> extends AbstractEditorTool {

    private final AbstractColorEditorTool$SaveState saveState = new AbstractColorEditorTool$SaveState(this);
    protected final T colorType;
    private AbstractColorEditorTool$OnColorSelected<T> colorSelectedListener = null;
    private int selectedColor;

    public AbstractColorEditorTool(int nameID,
                                   T colorType,
                                   int selectedColor,
                                   AbstractColorEditorTool$OnColorSelected<T> colorSelectedListener) {
        super(nameID, R$drawable.imgly_icon_tool_text, ColorOptionToolPanel.class);

        this.colorSelectedListener = colorSelectedListener;
        this.colorType = colorType;
        this.selectedColor = selectedColor;
    }

    /**
     * Snapshots the current color; restoreState later sets it back through setSelectedColor.
     */
    @Override
    protected void saveInitialState() {saveState.savedColor = selectedColor;}

    /**
     * Going through the setter means the listener also hears about the restored color.
     */
    @Override
    protected void restoreState() {setSelectedColor(saveState.savedColor);}

    /**
     * Left empty so this tool never touches the shared history steps.
     */
    @Override
    public void revertChanges() {}

    @Override
    public void applyHistory() {}

    @Override
    public void commitChanges() {}

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;

        // Called on every change, restores included, so the listener given to the constructor must
        // be non-null.
        colorSelectedListener.onColorSelected(selectedColor, colorType);
    }

    public int getSelectedColor() {return selectedColor;}

    public abstract List<? extends ColorConfigInterface> getColors(PESDKConfig config);

    /**
     * getConfig reads the state handler stored by createView, so this works only after the view
     * was created.
     */
    public List<? extends ColorConfigInterface> getColorOptions() {return getColors(getConfig());}

    @Override
    public boolean isEnabled() {return true;}

    @Override
    public boolean isVisible() {return true;}

    @Override
    public void removePanel(boolean checkForAnim) {
        super.removePanel(checkForAnim);
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, colorType first and then selectedColor; a reader must
        // follow the same order.
        dest.writeSerializable(colorType);
        dest.writeInt(selectedColor);
    }
}
