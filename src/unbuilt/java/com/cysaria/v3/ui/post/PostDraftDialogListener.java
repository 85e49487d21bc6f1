package com.cysaria.v3.ui.post;

import android.content.DialogInterface;

import analytics.PostAnalytics;

import kotlin.Pair;

import tracking.AnalyticsTracker;

/**
 * Dialog button handler for leaving a post draft: kind 0 saves, any other kind deletes.
 */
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
                // Any post type other than 0 is logged as type 1, so the analytics record only two
                // types.
                if (activity.getIntent().getIntExtra("extra_postType", 0) == 0) {
                    PostAnalytics analytics = (PostAnalytics) activity.getAnalytics();
                    Pair[] params = {new Pair<>("type", PostAnalytics.postTypeName(0)), new Pair<>("action", "save")};
                    ((AnalyticsTracker) analytics.tracker).logEvent("post_draft", params);
                } else {
                    PostAnalytics analytics2 = (PostAnalytics) activity.getAnalytics();
                    Pair[] params2 = {new Pair<>("type", PostAnalytics.postTypeName(1)), new Pair<>("action", "save")};
                    ((AnalyticsTracker) analytics2.tracker).logEvent("post_draft", params2);
                }
                // Saving only logs and closes; the draft is kept as it stands.
                activity.finish();
            break;
            default:
                int i2 = CreatePostActivity.DEFAULT_FLAGS;
                if (activity.getIntent().getIntExtra("extra_postType", 0) == 0) {
                    PostAnalytics analytics3 = (PostAnalytics) activity.getAnalytics();
                    Pair[] params3 = {new Pair<>("type", PostAnalytics.postTypeName(0)), new Pair<>("action", "delete")};
                    ((AnalyticsTracker) analytics3.tracker).logEvent("post_draft", params3);
                } else {
                    PostAnalytics analytics4 = (PostAnalytics) activity.getAnalytics();
                    Pair[] params4 = {new Pair<>("type", PostAnalytics.postTypeName(1)), new Pair<>("action", "delete")};
                    ((AnalyticsTracker) analytics4.tracker).logEvent("post_draft", params4);
                }
                CreatePostViewModel viewModel = activity.getViewModel();
                // The draft to clear is identified by the view model's post type and car id
                // together.
                Pair<Integer, Long> params5 = new Pair<>(viewModel.postType, viewModel.carId);
                // Clearing happens before finish so the draft is removed even as the screen
                // closes.
                viewModel.publishLogic.clearPost(params5);
                activity.finish();
        }
    }
}
