/*
 * Hosts the image selector. On first creation it reads the count limit, minimum sizes and labels
 * from the launching intent and builds the selector fragment from them. When images are chosen it
 * returns them to the caller as an OK result and closes.
 */
package com.cysaria.v3.ui.image;

import android.content.Intent;
import android.os.Bundle;

import com.cysaria.R;
import com.cysaria.v3.ui.common.BaseInjectActivity;

import java.util.ArrayList;

public final class ImageSelectorActivity extends BaseInjectActivity implements ImageSelectorCallback {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so its state is kept rather than replaced by a fresh one.
        if (savedInstanceState == null) {
            // Missing extras default to one image and to DEFAULT_VALUE, 0, for both minimum
            // dimensions; title and actionText are null when absent.
            int maxCount = getIntent().getIntExtra("extra_maxCount", 1);
            int minWidth = getIntent().getIntExtra("extra_minWidth", DEFAULT_VALUE);
            int minHeight = getIntent().getIntExtra("extra_minHeight", DEFAULT_VALUE);
            String title = getIntent().getStringExtra("extra_title");
            String actionText = getIntent().getStringExtra("extra_actionText");
            ImageSelectorFragment fragment = ImageSelectorFragment.newInstance(maxCount, minWidth, minHeight, title, actionText);
            // The tag "image_selector" identifies this fragment in the fragment manager; as the
            // primary navigation fragment it gets back presses for its own screens first.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, "image_selector")
                    .setPrimaryNavigationFragment(fragment)
                    .commit();
        }
    }

    @Override
    public final void onImagesSelected(ArrayList<String> selectedImages) {
        Intent data = new Intent();
        // The caller reads the chosen image strings back under the key extra_resultImages.
        data.putStringArrayListExtra("extra_resultImages", selectedImages);
        setResult(RESULT_OK, data);
        finish();
    }

    public static final int DEFAULT_VALUE = 0;
}
