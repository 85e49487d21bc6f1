/*
 * Shows a selectable colour swatch with an optional name for a config that must implement
 * ColorConfigInterface. bind casts the data to AbstractConfig.BindData, and applyBindData writes
 * the name and the swatch colour. Selection marks the content holder and shows or removes the
 * option icon. A tap dispatches selection and then the item click.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.config.interfaces.ColorConfigInterface;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class ColorViewHolder extends DataSourceViewHolder implements View.OnClickListener {
    private final TextView label;
    private final View colorView;
    public final View contentHolder;
    private final View itemOptionIcon;

    @Override
    protected void bind(Object data) {
        applyBindData((AbstractConfig.BindData) data);
    }

    public ColorViewHolder(View itemView) {
        super(itemView);
        this.label = (TextView) itemView.findViewById(R.id.label);
        this.colorView = itemView.findViewById(R.id.colorView);
        this.contentHolder = itemView.findViewById(R.id.contentHolder);
        this.itemOptionIcon = itemView.findViewById(R.id.itemOptionIcon);

        contentHolder.setOnClickListener(this);
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        // The option icon, label and swatch are looked up by id and may be absent from a given
        // layout, so each is null-checked before use.
        if (itemOptionIcon != null) {
            itemOptionIcon.setVisibility(isSelected ?
                    View.VISIBLE : View.GONE);
        }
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

        if (colorView != null) {
            // The cast throws if the bound config does not implement ColorConfigInterface, so this
            // holder may only be used with colour configs.
            ColorConfigInterface colorConfig = (ColorConfigInterface) bindData.config;
            colorView.setBackgroundColor(colorConfig.getColor());
        }
    }
}
