/*
 * Handles the post body's add-images button by opening the image picker for up to the remaining
 * number of images. When the remaining number is used up, it shows a short toast and opens
 * nothing.
 */
package com.cysaria.v3.ui.post.body;

import android.view.View;
import android.widget.Toast;

import com.cysaria.R;
import com.cysaria.v3.ui.image.ImageSelection;

public final class PostBodyAttachListener implements View.OnClickListener {
    /**
     * Number of images that may still be picked, which also caps the selection passed to the
     * picker.
     */
    public final int limit;
    public final PostBodyFragment fragment;

    public PostBodyAttachListener(int i, PostBodyFragment postBodyFragment) {
        this.limit = i;
        this.fragment = postBodyFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.limit;
        PostBodyFragment postBodyFragment = this.fragment;
        // A limit of zero or below means no more images are allowed, so the picker is never
        // launched.
        if (i <= 0) {
            Toast.makeText(postBodyFragment.getContext(), R.string.post_body_images_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        postBodyFragment.getImagesLauncher().launch(new ImageSelection(i, postBodyFragment.getString(R.string.post_body_add_images)));
    }
}
