/*
 * One listener class serves three buttons of the selector fragment, chosen by kind. Kind 0 commits
 * the current selection through the fragment's view model, kind 1 asks for the media permissions
 * through the fragment's permission launcher, and any other kind acts as a back press on the
 * hosting activity.
 */
package com.cysaria.v3.ui.image;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

public final class ImageSelectorClickListener implements View.OnClickListener {

    public final int kind;
    public final ImageSelectorFragment fragment;

    public ImageSelectorClickListener(ImageSelectorFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ImageSelectorFragment fragment = this.fragment;
        switch (kind) {
            case 0 :
                ImageSelectorViewModel viewModel = fragment.getViewModel();
                viewModel.commitSelection();
            break;
            case 1 :
                String[] permissions = ImageSelectorFragment.mediaPermissions();
                fragment.getStoragePermissionsLauncher().launch(permissions);
            break;
            default:
                // With no activity attached, or no dispatcher, the click does nothing.
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
            break;
        }
    }
}
