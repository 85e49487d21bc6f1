/*
 * Color picker tool for the brush: it is labelled with the brush color name string and offers the
 * brush colors from the config, while the base class stores each pick and reports it with the enum
 * constant.
 */
package ly.img.android.sdk.tools;

import android.os.Parcelable;

import java.util.List;

import ly.img.android.R$string;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.sdk.models.state.PESDKConfig;

class BrushEditorTool$ColorSelection extends AbstractColorEditorTool<BrushEditorTool$COLOR_TYPE> {
    public static final Parcelable.Creator<BrushEditorTool$ColorSelection> CREATOR;

    static {
        CREATOR = null;
    }

    BrushEditorTool$ColorSelection(
            BrushEditorTool$COLOR_TYPE colorType,
            int selectedColor,
            AbstractColorEditorTool$OnColorSelected<BrushEditorTool$COLOR_TYPE> colorSelectedListener
    ) {
        super(R$string.imgly_tool_name_brush_color, colorType, selectedColor, colorSelectedListener);
    }

    @Override
    public List<? extends ColorConfigInterface> getColors(PESDKConfig config) {
        // Reached through getColorOptions, which reads the config from the state handler stored by
        // createView.
        return config.getBrushColors();
    }
}
