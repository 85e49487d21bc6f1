/*
 * Shows one selectable list entry with a name, a thumbnail and, for intensity-based configs, a
 * percentage label. bind casts the adapter's data to AbstractConfig.BindData, and applyBindData
 * fills the views. A static thumbnail is shown at once. A missing bitmap hides the image and
 * records when loading began, so a later bind that carries the bitmap can fade it in. Selection
 * changes toggle the content holder's selected state and the value label, and a tap dispatches
 * selection before the item click.
 */
package ly.img.android.ui.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.sdk.filter.ImageFilter;
import ly.img.android.sdk.models.config.AbstractConfig;
import ly.img.android.sdk.models.state.OverlaySettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class BackdropViewHolder extends DataSourceViewHolder implements View.OnClickListener {
    public final View contentHolder;
    public final ImageView image;
    public final TextView label;
    public final TextView valueView;
    private long loadStartTime = 0;
    private boolean valueVisible = false;

    @Override
    protected void bind(Object data) {
        applyBindData((AbstractConfig.BindData) data);
    }

    public BackdropViewHolder(View itemView) {
        super(itemView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        image = (ImageView) itemView.findViewById(R.id.image);
        label = (TextView) itemView.findViewById(R.id.label);
        valueView = (TextView) itemView.findViewById(R.id.value);

        contentHolder.setOnClickListener(this);

        // Subscribes this holder to settings events through the StateHandler found from the view's
        // context; if none exists, the trace is printed and the holder keeps working without those
        // events.
        try {
            StateHandler.findInViewContext(itemView.getContext()).registerSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (valueView != null) {
            // The value label shows only while selected and only when the last bound config was an
            // intensity filter; INVISIBLE keeps its layout space so the row does not shift.
            valueView.setVisibility(isSelected &&
                    valueVisible ? View.VISIBLE : View.INVISIBLE);
        }
        contentHolder.setSelected(isSelected);
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    public void showColorFilterValue(OverlaySettings overlaySettings) {
        if (valueView != null) {
            // Intensity is scaled to a whole percentage, so 0.756 becomes 76, and is formatted
            // through the imgly_color_filter_value string resource.
            String value = PESDK.getAppResource().getString(
                    R.string.imgly_color_filter_value,
                    Math.round(overlaySettings.getIntensity() * 100));
            valueView.setText(value);
        }
    }

    protected void applyBindData(AbstractConfig.BindData bindData) {
        label.setText(bindData.config.getName());
        valueVisible = bindData.config instanceof ImageFilter.FilterConfigIntensity;

        if (bindData.config.hasStaticThumbnail()) {
            // A zero start time makes fadeInImage show the static thumbnail at full opacity with
            // no animation.
            loadStartTime = 0;
            image.setImageResource(bindData.config.getThumbnailResId());
            fadeInImage();
        } else {
            if (bindData.thumbnailBitmap != null) {
                image.setImageBitmap(bindData.thumbnailBitmap);
                fadeInImage();
            } else {
                // No bitmap yet, so the image is hidden and the time is recorded for a later bind
                // that brings the bitmap.
                markLoadStart();
            }
        }
    }

    private void markLoadStart() {
        loadStartTime = SystemClock.elapsedRealtime();
        image.setAlpha(0f);
    }

    private void fadeInImage() {
        // Only animate when the thumbnail arrived noticeably after loading started.
        if (loadStartTime != 0 && SystemClock.elapsedRealtime() - loadStartTime > 20) {
            // For example, a load marked at 5000 ms with the bitmap bound at 5150 gives 150 > 20,
            // so the image fades in over 100 ms; if the bitmap is bound at 5010 instead, the gap
            // is 10 and the image appears at once.
            image.setAlpha(0f);

            Animator fadeInAnimator =
                    ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(100);
            fadeInAnimator.start();
        } else {
            image.setAlpha(1f);
        }

    }
}
