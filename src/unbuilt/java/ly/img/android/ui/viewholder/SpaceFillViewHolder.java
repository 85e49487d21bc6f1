/*
 * Sizes a blank spacer item from a SpaceFill config. The constructor flag decides the orientation:
 * with fillWidth the spacer spans the full width at the configured height, and otherwise it spans
 * the full height at the configured width. The spacer never takes part in selection.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import ly.img.android.sdk.models.config.SpaceFill.BindData;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class SpaceFillViewHolder extends DataSourceViewHolder {
    private boolean fillWidth;

    @Override
    protected void bind(Object data) {
        applyBindData((BindData) data);
    }

    public SpaceFillViewHolder(View itemView, boolean fillWidth) {
        super(itemView);
        this.fillWidth = fillWidth;
        this.isSelectable = false; //This should *NOT* be selectable
    }

    protected void applyBindData(BindData bindData) {
        // The space size becomes the one fixed dimension of the spacer; the other dimension
        // matches the parent.
        int itemSpace = bindData.spaceFill.getSpaceSize();

        if (fillWidth) {
            // New RelativeLayout params replace any params the item view had, so only these two
            // sizes apply after binding.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, itemSpace));
        } else {
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                    itemSpace, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {

    }
}
