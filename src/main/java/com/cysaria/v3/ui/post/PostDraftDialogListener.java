/*
 * Handles the two buttons of the save-draft dialog. Kind 0 logs a post_draft event with action
 * save and closes the activity. Any other kind logs action delete, asks the publish logic to clear
 * the post for the view model's post type and car id, and then closes.
 */
package com.cysaria.v3.ui.post;

import android.content.DialogInterface;

import analytics.Analytics;

import kotlin.Pair;

public final class PostDraftDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final CreatePostActivity activity;

    public PostDraftDialogListener(CreatePostActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CreatePostActivity activity = this.activity;
        switch (kind) {
            case 0 :
                int i = CreatePostActivity.DEFAULT_FLAGS;
                // Post type 0, also the default when the extra is absent, is logged under
                // postTypeName(0); every other value is logged under postTypeName(1).
                if (activity.getIntent().getIntExtra("extra_postType", 0) == 0) {
                    Pair[] params = {new Pair<>("type", Analytics.postTypeName(0)), new Pair<>("action", "save")};
                    activity.getAnalytics().track("post_draft", params);
                } else {
                    Pair[] params2 = {new Pair<>("type", Analytics.postTypeName(1)), new Pair<>("action", "save")};
                    activity.getAnalytics().track("post_draft", params2);
                }
                activity.finish();
            break;
            default:
                int i2 = CreatePostActivity.DEFAULT_FLAGS;
                if (activity.getIntent().getIntExtra("extra_postType", 0) == 0) {
                    Pair[] params3 = {new Pair<>("type", Analytics.postTypeName(0)), new Pair<>("action", "delete")};
                    activity.getAnalytics().track("post_draft", params3);
                } else {
                    Pair[] params4 = {new Pair<>("type", Analytics.postTypeName(1)), new Pair<>("action", "delete")};
                    activity.getAnalytics().track("post_draft", params4);
                }
                CreatePostViewModel viewModel = activity.getViewModel();
                // The draft to clear is identified by the post type and car id taken from the view
                // model.
                Pair<Integer, Long> params5 = new Pair<>(viewModel.getPostType(), viewModel.getCarId());
                viewModel.getPublishLogic().clearPost(params5);
                // Finishing comes after the clear, so the activity closes only once clearPost has
                // returned.
                activity.finish();
        }
    }
}
