/*
 * A photo-picking stage built on the image selector. Its factory packs the selector options into
 * the arguments, and a committed image goes to the callback as a single selection. Saved state is
 * always empty, and the next button is turned off once the menu is built.
 */
package com.cysaria.v3.ui.fragment.stages;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.cysaria.R;
import com.cysaria.images.selector.ImageSelectorFragment;
import com.cysaria.v3.model.ImageFile;
import com.cysaria.v3.ui.fragment.BaseStageFragment;

public class CreateSnap1PickPhotoFragment extends ImageSelectorFragment {

    private static final String TAG = "CREATE_SNAP:1";

    public static BaseStageFragment getInstance(String hint, String selectMode, boolean selectFromCamera, boolean showVideos) {
        CreateSnap1PickPhotoFragment fragment = new CreateSnap1PickPhotoFragment();
        // The arguments are attached before the fragment is returned, so the selector can read the
        // hint, mode, camera and video options.
        fragment.setArguments(Companion.buildArguments(hint, selectMode, selectFromCamera, showVideos, 1, 640, 640, 0, 0));
        return fragment;
    }

    @Override
    protected void onCommitItem(ImageFile imageFile, int fromMode) {
        ImageSelectorFragment.Callback callback = getCallback();
        // With no callback, the committed image is dropped silently.
        if (callback != null) {
            callback.onSingleImageSelected(imageFile, fromMode);
        }
    }

    @Override
    protected String getStageTitle() {
        // Returns an empty title when the fragment is detached and getContext() is null.
        return getContext() == null ? "" : getContext().getString(R.string.title_create_snap);
    }

    @Override
    public Bundle getSavedState() {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public String getStageName() {
        return "snap_pick";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The null check skips disabling next when no stage manager is set.
        if (mStageManager != null) {
            mStageManager.getNextButtonTextView().setEnabled(false);
        }
    }
}
