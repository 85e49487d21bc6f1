/*
 * Brush tool, shown with BrushToolPanel unless another panel class is given. createView binds the
 * brush layer settings and the layer list from the StateHandler and registers the tool;
 * removePanel unregisters it before hiding the panel. The brush getters and setters forward to
 * those settings, so they must not be used before createView. Undo history covers
 * BrushLayerSettings, and picking a color pushes a separate color tool onto the editor menu.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.state.EditorMenuState;
import ly.img.android.sdk.models.state.LayerListSettings;
import ly.img.android.sdk.models.state.layer.BrushLayerSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.BrushToolPanel;

public class BrushEditorTool
        extends AbstractEditorTool {

    public static final Parcelable.Creator<BrushEditorTool>
            CREATOR = new BrushEditorTool$1();
    /**
     * Both are bound by createView and stay null until then.
     */
    LayerListSettings layerListSettings;
    BrushLayerSettings brushSettings;

    public BrushEditorTool(int nameID, int iconID) {
        this(nameID, iconID, BrushToolPanel.class);
    }

    public BrushEditorTool(int nameID, int iconID,
                           Class<? extends AbstractToolPanel> panelClass) {
        super(nameID, iconID, panelClass);
    }

    @Override
    public Feature getFeature() {
        return Feature.BRUSH;
    }

    @Override
    protected Class<? extends Settings>[] getSettingsClasses() {
        // Read into settingsClasses during base construction, so this list must not depend on
        // instance fields.
        return new Class[]{BrushLayerSettings.class};
    }

    public int getBrushColor() {
        return brushSettings.getBrushColor();
    }

    public void setBrushColor(int brushColor) {
        this.brushSettings.setBrushColor(brushColor);
    }

    public float getBrushWidth() {
        return brushSettings.getBrushWidth();
    }

    public void setBrushWidth(float brushWidth) {
        this.brushSettings.setBrushWidth(brushWidth);
    }

    public float getBrushHardness() {
        return brushSettings.getBrushHardness();
    }

    public void setBrushHardness(float brushHardness) {
        this.brushSettings.setBrushHardness(brushHardness);
    }

    public void selectColor(BrushEditorTool$COLOR_TYPE colorType, int selectedColor,
                            AbstractColorEditorTool$OnColorSelected<BrushEditorTool$COLOR_TYPE> colorSelectedListener) {
        // Needs an earlier createView, because getStateHandler returns null before it; the pushed
        // tool reports the chosen color to the given listener.
        getStateHandler()
                .getStateModel(EditorMenuState.class)
                .pushTool(new BrushEditorTool$ColorSelection(colorType, selectedColor, colorSelectedListener));
    }

    @Override
    public void removePanel(boolean checkForAnim) {
        StateHandler stateHandler = getStateHandler();
        if (stateHandler != null) {
            // Undoes the register from createView before the base class hides the panel.
            stateHandler.unregister(this);
        }

        super.removePanel(checkForAnim);
    }

    public void deleteBrushLayer() {
        // Removes the currently bound brush layer from the layer list.
        this.layerListSettings.removeLayer(brushSettings);
    }

    @Override
    public View createView(ViewGroup parentView, StateHandler stateHandler) {
        // The base call goes first because it stores the handler that getStateHandler returns and
        // records history before the settings are bound.
        View view = super.createView(parentView, stateHandler);
        this.brushSettings = getStateHandler().getStateModel(BrushLayerSettings.class);
        this.layerListSettings = getStateHandler().getStateModel(LayerListSettings.class);

        stateHandler.register(this);

        return view;
    }

    protected void resetPanel() {
        // Pushes the current brush settings into history at this tool's step.
        applyHistory();
    }

    @Override
    protected int getDefaultStep() {
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { super.writeToParcel(dest, flags); }

    /**
     * CREATOR uses this; it reads back, through the base class, exactly what writeToParcel wrote.
     */
    protected BrushEditorTool(Parcel in) { super(in); }

    @Override
    public int describeContents() {
        return 0;
    }
}
