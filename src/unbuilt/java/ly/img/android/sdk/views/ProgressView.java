package ly.img.android.sdk.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.R;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateHandler.StateHandlerNotFoundException;
import ly.img.android.sdk.views.abstracts.ImgLyUIRelativeContainer;

/**
 * A progress indicator to show the progress to the user.
 */
public class ProgressView extends ImgLyUIRelativeContainer {

    private TextView label;
    private Resources resources;

    /**
     * Creates a new {@link ProgressView} for the {@link Context view context}.
     *
     * @param context The context to get the view resources from
     */
    public ProgressView(Context context) {
        this(context, null, 0);
    }

    /**
     * Creates a new {@link ProgressView} for the {@link Context view context}.
     *
     * @param context The context to get the view resources from
     * @param attrs   Custom XML attributes
     */
    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new {@link ProgressView} for the {@link Context view context}.
     *
     * @param context  The context to get the view resources from
     * @param attrs    Custom XML attributes
     * @param defStyle Defined style
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = getResources();
        // The layout is inflated into this container; the progress label must exist in it.
        View view = inflate(getContext(), R.layout.imgly_popup_activity_spinner, this);
        label = (TextView) view.findViewById(R.id.progress);
        registerState();
    }

    /**
     * Registers the state
     */
    protected void registerState() {
        try {
            if (!isInEditMode()) {
                // Skipped in the layout editor, where no state handler exists; elsewhere a missing
                // handler is a crash.
                StateHandler.findInContext(getContext()).registerListener(this);
            }
        } catch (StateHandlerNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Update UI with given {@link ProgressState progress state}.
     *
     * @param progressState Get the current state of the progress
     */
    protected void updateVisibility(ProgressState progressState) {
        if (progressState.isExporting()) {
            label.setText(R.string.imgly_photo_editor_export_progress_unknown);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Update {@link TextView textView} with given {@link ProgressState}.
     *
     * @param progressState Get the current state of the progress
     */
    protected void updateProgressText(ProgressState progressState) {
        if (progressState.isExporting()) {
            // Shows one decimal: 0.4567 gives 456 / 10 = 45.6%.
            String progressValue = (int) (progressState.getProgress() * 1000) / 10f + "%";
            String progressText = resources.getString(R.string.imgly_photo_editor_export_progress, progressValue);
            label.setText(progressText);
        }
    }
}
