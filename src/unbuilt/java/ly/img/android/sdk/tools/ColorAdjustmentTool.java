/*
 * Color adjustment tool, shown with AdjustmentToolPanel, that reads and writes brightness,
 * saturation, contrast, exposure, highlights, shadows, temperature and tint on
 * ColorAdjustmentSettings. createView binds those settings after the base class has stored the
 * handler and built the panel. Each setter writes its value and then calls applyChanges, so every
 * change takes effect at once. Undo history covers ColorAdjustmentSettings, and a final override
 * fixes the feature.
 */
package ly.img.android.sdk.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.Feature;
import ly.img.android.sdk.models.state.ColorAdjustmentSettings;
import ly.img.android.sdk.models.state.manager.Settings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.panels.AdjustmentToolPanel;

public class ColorAdjustmentTool
        extends AbstractEditorTool {

    public static final Parcelable.Creator<ColorAdjustmentTool>
            CREATOR = new ColorAdjustmentTool$1();
    /**
     * Bound in createView; every getter and setter throws NullPointerException until then.
     */
    private ColorAdjustmentSettings settings;

    public ColorAdjustmentTool(int nameID, int iconID) {
        super(nameID, iconID, AdjustmentToolPanel.class);
    }

    /**
     * Final, so subclasses cannot change the feature checked during construction.
     */
    @Override
    public final Feature getFeature() {
        return Feature.ADJUSTMENTS;
    }

    @Override
    protected Class<? extends Settings>[] getSettingsClasses() {
        return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    public View createView(ViewGroup parentView, StateHandler stateHandler) {
        View data = super.createView(parentView, stateHandler);
        // Bound after the base call, which has already recorded history and created the panel
        // view.
        settings = stateHandler.getStateModel(ColorAdjustmentSettings.class);

        return data;
    }

    @Override
    public void removePanel(boolean checkForAnim) {
        super.removePanel(checkForAnim);
    }

    public float getBrightness() {
        return settings.getBrightness();
    }

    public void setBrightness(float value) {
        settings.setBrightness(value);
        // applyChanges follows every write; each of the other setters repeats this pair of calls.
        settings.applyChanges();
    }

    public float getSaturation() {
        return settings.getSaturation();
    }

    public void setSaturation(float irreversible) {
        settings.setSaturation(irreversible);
        settings.applyChanges();
    }

    public float getContrast() {
        return settings.getContrast();
    }

    public void setContrast(float irreversible) {
        settings.setContrast(irreversible);
        settings.applyChanges();
    }

    public float getExposure() {
        return settings.getExposure();
    }

    public void setExposure(float irreversible) {
        settings.setExposure(irreversible);
        settings.applyChanges();
    }

    public float getHighlights() {
        return settings.getHighlights();
    }

    public void setHighlights(float irreversible) {
        settings.setHighlights(irreversible);
        settings.applyChanges();
    }

    public float getShadows() {
        return settings.getShadows();
    }

    public void setShadows(float irreversible) {
        settings.setShadows(irreversible);
        settings.applyChanges();
    }

    public float getTemperature() {
        return settings.getTemperature();
    }

    public void setTemperature(float irreversible) {
        settings.setTemperature(irreversible);
        settings.applyChanges();
    }

    public float getTint() {
        return settings.getTint();
    }

    public void setTint(float irreversible) {
        settings.setTint(irreversible);
        settings.applyChanges();
    }

    @Override
    protected int getDefaultStep() {
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { super.writeToParcel(dest, flags); }

    /**
     * CREATOR uses this; only the base fields are read, so settings stays null until createView.
     */
    protected ColorAdjustmentTool(Parcel in) { super(in); }

    @Override
    public int describeContents() {
        return 0;
    }

}
