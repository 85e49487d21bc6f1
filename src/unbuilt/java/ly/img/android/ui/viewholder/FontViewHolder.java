/*
 * Shows a font sample in its own typeface with the font's name beneath. The constructor flag
 * chooses between FontConfig.PREVIEW_TEXT and the short sample "Ag". bind casts the data to
 * FontBindData, and applyBindData sets typeface, sample and name together. A tap dispatches the
 * item click first and then selection, the reverse of the other holders.
 */
package ly.img.android.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FontConfig.FontBindData;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class FontViewHolder extends DataSourceViewHolder implements View.OnClickListener {
    private final View contentHolder;
    private final TextView previewText;
    private final TextView label;
    private boolean showCustomText = false;

    @Override
    @SuppressLint("SetTextI18n")
    protected void bind(Object data) {
        applyBindData((FontBindData) data);
    }

    public FontViewHolder(View itemView, boolean showCustomText) {
        super(itemView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        previewText = (TextView) itemView.findViewById(R.id.text);
        label = (TextView) itemView.findViewById(R.id.label);
        // Fixed for the holder's lifetime, so every font bound to it uses the same kind of sample
        // text.
        this.showCustomText = showCustomText;

        contentHolder.setOnClickListener(this);
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        contentHolder.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        dispatchOnItemClick();
        dispatchSelection();
    }

    @SuppressLint("SetTextI18n")
    protected void applyBindData(FontBindData bindData) {
        // The typeface is applied before the text so the sample is drawn in the bound font.
        previewText.setTypeface(bindData.fontConfig.getTypeface());

        if (showCustomText) {
            previewText.setText(FontConfig.PREVIEW_TEXT);
        } else {
            previewText.setText("Ag");
        }
        label.setText(bindData.fontConfig.getFontName());
    }
}
