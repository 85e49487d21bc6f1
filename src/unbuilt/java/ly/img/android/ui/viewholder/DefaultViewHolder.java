/*
 * Shows a selectable entry with an optional name and an optional ImageSourceView thumbnail. bind
 * casts the data to AbstractConfig.BindData. applyBindData chooses the thumbnail: the config's
 * static source first, then a bound bitmap, and otherwise it leaves the image fully transparent. A
 * tap dispatches selection and then the item click.
 */
package ly.img.android.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;
import ly.img.android.ui.widgets.ImageSourceView;

public class DefaultViewHolder extends DataSourceViewHolder implements View.OnClickListener {
    private final TextView label;
    private final ImageSourceView imageSourceView;
    public final View contentHolder;

    @Override
    protected void bind(Object data) {
        applyBindData((AbstractConfig.BindData) data);
    }

    public DefaultViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.label);
        imageSourceView = (ImageSourceView) itemView.findViewById(R.id.image);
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

        if (imageSourceView != null) {
            if (bindData.config.hasStaticThumbnail()) {
                // Opacity is reset in each branch because a reused holder may still be hidden from
                // an earlier bind with no bitmap.
                imageSourceView.setAlpha(1f);
                imageSourceView.setImageSource(bindData.config.getThumbnailSource());
            } else {
                if (bindData.thumbnailBitmap != null) {
                    imageSourceView.setAlpha(1f);
                    imageSourceView.setImageBitmap(bindData.thumbnailBitmap);
                } else {
                    // Without a thumbnail, the view keeps whatever image it held but draws it
                    // invisible until a bind supplies one.
                    imageSourceView.setAlpha(0f);
                }
            }
        }
    }
}
