/*
 * A single-stage activity that hosts the image selector fragment and returns the chosen image
 * paths to its caller. Options arrive as intent extras written by the builder and are read back
 * with false, empty or zero defaults, then handed to the fragment factory. Selections from the
 * fragment are stored in the injected presenter. goNextStage then takes the paths and finishes
 * with RESULT_OK and the list, or with RESULT_CANCELED when the list is empty. Callers decode the
 * result with getSelectedImageUrls.
 */
package com.cysaria.images.selector;

import android.content.Intent;
import android.os.Bundle;

import com.cysaria.v3.model.ImageFile;
import com.cysaria.v3.ui.activity.BaseStageActivity;
import com.cysaria.v3.ui.fragment.BaseStageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ImageSelectorActivity extends BaseStageActivity<ImageSelectorPresenterImpl> implements ImageSelectorFragment.Callback {

    /**
     * These keys are shared with the builder through static imports, so both sides always use
     * identical strings.
     */
    static final String EXTRA_IS_MODAL = "EXTRA_IS_MODAL";
    static final String EXTRA_TITLE = "EXTRA_TITLE";
    static final String EXTRA_NEXT_TITLE = "EXTRA_NEXT_TITLE";
    static final String EXTRA_IS_SINGLE_SELECT = "EXTRA_IS_SINGLE_SELECT";
    static final String EXTRA_AUTO_COMMIT_SELECT = "EXTRA_AUTO_COMMIT_SELECT";
    static final String EXTRA_MAX_SELECTION_COUNT = "EXTRA_MAX_SELECTION_COUNT";
    static final String EXTRA_MIN_WIDTH = "EXTRA_MIN_WIDTH";
    static final String EXTRA_MIN_HEIGHT = "EXTRA_MIN_HEIGHT";
    static final String EXTRA_MAX_WIDTH = "EXTRA_MAX_WIDTH";
    static final String EXTRA_MAX_HEIGHT = "EXTRA_MAX_HEIGHT";

    /**
     * Result key for the selected path list, read back by getSelectedImageUrls.
     */
    private static final String EXTRA_RESULT_IMAGE_LIST = "imageUrls";

    /**
     * Filled through the members injector, so it is null until injection has run.
     */
    @Inject
    protected ImageSelectorPresenterImpl presenter;

    /**
     * Never returns null: a missing Intent or a missing list yields a new empty list. A present
     * list is returned as the Intent holds it.
     */
    public static ArrayList<String> getSelectedImageUrls(Intent data) {
        if (data == null) {
            return new ArrayList<>(0);
        }
        ArrayList<String> imageUrls = data.getStringArrayListExtra(EXTRA_RESULT_IMAGE_LIST);
        if (imageUrls == null) {
            return new ArrayList<>(0);
        }
        return imageUrls;
    }

    @Override
    public ImageSelectorPresenterImpl getPresenter() {
        return presenter;
    }

    @Override
    protected boolean shouldBeModal() {
        // Missing extras mean non-modal, unlike the builder's default of true.
        return getIsModalExtra();
    }

    /**
     * Each getter below repeats the same null checks on the intent and its extras. Each one
     * returns the same default whether the extras or only that key is missing.
     */
    private boolean getIsModalExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            return extras.getBoolean(EXTRA_IS_MODAL, false);
        }
        return false;
    }

    private String getTitleExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            return extras.getString(EXTRA_TITLE, "");
        }
        return "";
    }

    private String getNextTitleExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            return extras.getString(EXTRA_NEXT_TITLE, "");
        }
        return "";
    }

    private boolean getIsAutoCommitExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            return extras.getBoolean(EXTRA_AUTO_COMMIT_SELECT, false);
        }
        return false;
    }

    private boolean getIsSingleSelectExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            return extras.getBoolean(EXTRA_IS_SINGLE_SELECT, false);
        }
        return false;
    }

    private int getMaxPhotosCountExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // Zero is returned when the count is absent; how zero is treated is decided by the
            // fragment.
            int defaultFlags = 0;
            return extras.getInt(EXTRA_MAX_SELECTION_COUNT, defaultFlags);
        }
        return 0;
    }

    private int getMaxPhotoHeightExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            int defaultFlags = 0;
            return extras.getInt(EXTRA_MAX_HEIGHT, defaultFlags);
        }
        return 0;
    }

    private int getMaxPhotoWidthExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            int defaultFlags = 0;
            return extras.getInt(EXTRA_MAX_WIDTH, defaultFlags);
        }
        return 0;
    }

    private int getMinPhotoHeightExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            int defaultFlags = 0;
            return extras.getInt(EXTRA_MIN_HEIGHT, defaultFlags);
        }
        return 0;
    }

    private int getMinPhotoWidthExtra() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            int defaultFlags = 0;
            return extras.getInt(EXTRA_MIN_WIDTH, defaultFlags);
        }
        return 0;
    }

    /**
     * Single-tap path: it replaces the presenter's images with this one item and finishes at once.
     * The position argument is ignored.
     */
    @Override
    public void onSingleImageSelected(ImageFile image, int position) {
        presenter.setImages(Collections.singletonList(image));
        goNextStage();
    }


    @Override
    public void goNextStage() {
        // The paths come from the presenter, so setImages must run first for the result to be
        // non-empty.
        final ArrayList<String> resultList = getResultList();

        if (!resultList.isEmpty()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_RESULT_IMAGE_LIST, resultList);
            setResult(RESULT_OK, intent);
        } else {
            // An empty selection is reported as a cancellation with no data Intent, which
            // getSelectedImageUrls turns into an empty list.
            setResult(RESULT_CANCELED);
        }
        // Finishes in both branches, so the activity closes after every commit or single
        // selection.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ArrayList<String> getResultList() {
        return presenter.getPaths();
    }

    /**
     * Returns exactly one fragment, matching getStageCount of 1. The extras are passed in this
     * order: title, next title, single select, auto commit, max count, min width, min height, max
     * width, max height.
     */
    @Override
    protected List<BaseStageFragment> getFragmentsList() {
        return Collections.singletonList(ImageSelectorFragment.Companion.newFragment(getTitleExtra(), getNextTitleExtra(), getIsSingleSelectExtra(), getIsAutoCommitExtra(), getMaxPhotosCountExtra(), getMinPhotoWidthExtra(), getMinPhotoHeightExtra(), getMaxPhotoWidthExtra(), getMaxPhotoHeightExtra()));
    }

    /**
     * A multi-select commit takes the same path as a single selection: store the images in the
     * presenter, then return the result.
     */
    @Override
    public void onCommit(List<? extends ImageFile> images) {
        presenter.setImages(images);
        goNextStage();
    }

    @Override
    protected int getStageCount() {
        return 1;
    }

}
