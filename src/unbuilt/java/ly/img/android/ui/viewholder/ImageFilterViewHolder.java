/*
 * Shows one selectable image-filter entry with a name, a thumbnail and, for intensity filters, a
 * percentage label. bind casts the data to AbstractConfig.BindData, and applyBindData fills the
 * views. A static thumbnail appears immediately. A missing bitmap hides the image and stores the
 * time, so a later bind bringing the bitmap can fade it in. Selection drives the content holder's
 * selected state and the value label, and a tap dispatches selection and then the item click.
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
import ly.img.android.sdk.models.state.FilterSettings;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.ui.adapter.DataSourceListAdapter.DataSourceViewHolder;

public class ImageFilterViewHolder extends DataSourceViewHolder implements View.OnClickListener {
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

    public ImageFilterViewHolder(View itemView) {
        super(itemView);
        contentHolder = itemView.findViewById(R.id.contentHolder);
        image = (ImageView) itemView.findViewById(R.id.image);
        label = (TextView) itemView.findViewById(R.id.label);
        valueView = (TextView) itemView.findViewById(R.id.value);

        contentHolder.setOnClickListener(this);

        try {
            // Subscribes this holder to settings events through the context's StateHandler; if
            // lookup fails, the trace is printed and the holder still binds and selects normally.
            StateHandler.findInViewContext(itemView.getContext()).registerSettingsEventListener(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (valueView != null) {
            // The percentage label appears only when the holder is selected and the last bound
            // config was a FilterConfigIntensity; otherwise it stays invisible but keeps its
            // space.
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

    protected void showColorFilterValue(FilterSettings filterSettings) {
        if (valueView != null) {
            // The intensity from FilterSettings is scaled and rounded to a whole percent, so 0.42
            // shows as 42 through the imgly_color_filter_value resource.
            String value = PESDK.getAppResource().getString(
                    R.string.imgly_color_filter_value,
                    Math.round(filterSettings.getIntensity() * 100));
            valueView.setText(value);
        }
    }

    protected void applyBindData(AbstractConfig.BindData bindData) {
        label.setText(bindData.config.getName());
        valueVisible = bindData.config instanceof ImageFilter.FilterConfigIntensity;

        if (bindData.config.hasStaticThumbnail()) {
            // Clearing the start time makes the following fadeInImage call show the resource
            // thumbnail at full opacity without animation.
            loadStartTime = 0;
            image.setImageResource(bindData.config.getThumbnailResId());
            fadeInImage();
        } else {
            if (bindData.thumbnailBitmap != null) {
                image.setImageBitmap(bindData.thumbnailBitmap);
                fadeInImage();
            } else {
                // With neither a static thumbnail nor a bitmap, the image is hidden and the
                // current time is kept for a later fade-in.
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
            image.setAlpha(1f);
            // The animator drives alpha from 0 to 1 over 100 ms; a bitmap bound 150 ms after
            // loading started qualifies, while one bound after 15 ms is shown directly.
            Animator fadeInAnimator =
                    ObjectAnimator.ofFloat(image, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(100);
            fadeInAnimator.start();
        } else {
            image.setAlpha(1f);
        }

    }
}
