/*
 * Occupies a list slot as a plain separator: binding ignores its data, and selection changes have
 * no visible effect.
 */
package ly.img.android.ui.viewholder;

import android.view.View;

import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class DividerViewHolder extends DataSourceViewHolder {
    @Override
    protected void bind(Object data) {
    }

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {

    }
}
