/*
 * Shows a selectable crop-ratio entry whose box width reflects the config's aspect ratio. bind
 * casts the data to AbstractConfig.BindData. applyBindData then sets the name and, for fixed
 * ratios, resizes the content holder relative to its layout height. A tap dispatches selection and
 * then the item click.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.CropAspectConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class CropViewHolder extends DataSourceViewHolder implements View.OnClickListener {
    private final TextView label;
    public final View contentHolder;

    @Override
    protected void bind(Object data) {
        applyBindData((AbstractConfig.BindData) data);
    }

    public CropViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    protected void applyBindData(AbstractConfig.BindData bindData) {
        if (label != null) {
            label.setText(bindData.config.getName());
        }

        if (contentHolder != null) {
            // The cast requires the bound config to be a CropAspectConfig; the content holder's
            // params must be RelativeLayout params for the cast below.
            CropAspectConfig cropAspectConfig =
                    (CropAspectConfig) bindData.config;

            if (!cropAspectConfig.isFreeCrop()) {

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) contentHolder.getLayoutParams();

                // Width follows the aspect ratio, damped by its cube root.
                double baseHeight = layoutParams.height;
                double ratio = cropAspectConfig.getAspect();
                // Dividing by the cube root gives ratio to the power two thirds. For 16:9 (about
                // 1.778) that is about 1.468, so a 60 px height yields a width of round(88.05) =
                // 88.
                ratio /= Math.cbrt(ratio);
                layoutParams.width = (int) Math.round(baseHeight * ratio);
                contentHolder.setLayoutParams(layoutParams);
            }
        }
    }
}
