/*
 * A fluent builder for the Intent that opens ImageSelectorActivity. It keeps the options in fields
 * and writes all of them as extras in build. Titles default to string resources read at
 * construction, modal defaults to true, and the numeric limits default to 0. The activity reads
 * the same keys back with 0, false or empty defaults when a key is missing.
 */
package com.cysaria.images.selector;

import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_AUTO_COMMIT_SELECT;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_IS_MODAL;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_IS_SINGLE_SELECT;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_MAX_HEIGHT;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_MAX_SELECTION_COUNT;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_MAX_WIDTH;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_MIN_HEIGHT;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_MIN_WIDTH;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_NEXT_TITLE;
import static com.cysaria.images.selector.ImageSelectorActivity.EXTRA_TITLE;

import android.content.Context;
import android.content.Intent;

import com.cysaria.R;

public class ImageSelectorActivity$Builder {

    private final Intent intent;
    /**
     * True by default here, while the activity falls back to false when the extra is absent. An
     * intent not made by this builder therefore opens non-modal.
     */
    private boolean modal = true;
    private String title;
    private String nextTitle;
    private boolean singleSelect = false;
    private boolean autoCommitSelect = false;
    /**
     * Zero unless set. build always writes it, so the activity receives 0 rather than a missing
     * key.
     */
    private int maxSelectionCount;
    private int minWidth;
    private int minHeight;
    private int maxWidth;
    private int maxHeight;

    /**
     * The default title and next-button label are resolved from the given context's resources at
     * the moment the builder is created.
     */
    public ImageSelectorActivity$Builder(Context context) {
        this.intent = new Intent(context, ImageSelectorActivity.class);
        this.title = context.getString(R.string.image_crop_select_photos);
        this.nextTitle = context.getString(R.string.action_next);
    }

    public ImageSelectorActivity$Builder setModal(boolean modal) {
        this.modal = modal;
        return this;
    }

    public ImageSelectorActivity$Builder setNextTitle(String nextTitle) {
        this.nextTitle = nextTitle;
        return this;
    }

    public ImageSelectorActivity$Builder setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public ImageSelectorActivity$Builder setAutoCommitSelect(boolean autoCommitSelect) {
        this.autoCommitSelect = autoCommitSelect;
        return this;
    }

    public ImageSelectorActivity$Builder setMaxSelectionCount(int maxSelectionCount) {
        this.maxSelectionCount = maxSelectionCount;
        return this;
    }

    public ImageSelectorActivity$Builder setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public ImageSelectorActivity$Builder setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    /**
     * putExtra returns the same Intent, so all extras land on the single Intent made in the
     * constructor. Calling build again returns that same object with values overwritten by the
     * current settings.
     */
    public Intent build() {
        return intent.putExtra(EXTRA_TITLE, title).putExtra(EXTRA_NEXT_TITLE, nextTitle).putExtra(EXTRA_IS_MODAL, modal).putExtra(EXTRA_IS_SINGLE_SELECT, singleSelect).putExtra(EXTRA_MAX_SELECTION_COUNT, maxSelectionCount).putExtra(EXTRA_MIN_WIDTH, minWidth).putExtra(EXTRA_MIN_HEIGHT, minHeight).putExtra(EXTRA_MAX_WIDTH, maxWidth).putExtra(EXTRA_MAX_HEIGHT, maxHeight).putExtra(EXTRA_AUTO_COMMIT_SELECT, autoCommitSelect);
    }
}
