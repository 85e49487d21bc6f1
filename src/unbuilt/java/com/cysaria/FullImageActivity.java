/*
 * Shows one image full screen, loaded with Picasso from the string in the launching Intent, with
 * the screen locked to the orientation the caller asks for. onCreate binds the views, reads both
 * extras and then calls loadImage. A single shared callback handles the result of every load. On
 * error it hides the progress view, shows the error view and makes the image tappable, so a tap
 * resets the views and loads again. On success it removes that tap listener, so retrying is only
 * possible after a failure.
 */
package com.cysaria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class FullImageActivity extends Activity {

    public static final String EXTRA_SRC = "src";
    public static final String EXTRA_IS_LANDSCAPE = "is_land";

    private String mImageUrl;
    private View mProgressView;
    private View mErrorView;
    private ImageView mImageView;
    private Picasso mPicasso;
    private boolean mIsLandscape;

    /**
     * Installed on the image view only after a failed load; it puts the views back into the
     * loading state before the new request starts.
     */
    private View.OnClickListener mRetryLoadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mProgressView.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            loadImage();
        }
    };

    private com.squareup.picasso.Callback mPicassoCallback = new com.squareup.picasso.Callback() {
        @Override
        public void onSuccess() {
            mProgressView.setVisibility(View.GONE);
            // Dropping the retry listener here keeps taps on a loaded image from starting another
            // load.
            mImageView.setOnClickListener(null);
        }

        @Override
        public void onError() {
            mProgressView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
            mImageView.setOnClickListener(mRetryLoadingClickListener);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        mImageView = (ImageView) findViewById(R.id.image);
        mProgressView = findViewById(android.R.id.progress);
        mErrorView = findViewById(R.id.error);

        Intent intent = getIntent();
        mImageUrl = intent.getStringExtra(EXTRA_SRC);
        mIsLandscape = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE, false);

        // A missing EXTRA_IS_LANDSCAPE defaults to false, so the screen is locked to portrait.
        setRequestedOrientation(mIsLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mPicasso = Picasso.with(this);

        loadImage();
    }

    private void loadImage() {
        RequestCreator requestCreator;
        if (mImageUrl.startsWith("file://")) {
            String path = mImageUrl.substring("file://".length());
            requestCreator = mPicasso.load(new File(path));
        } else {
            requestCreator = mPicasso.load(mImageUrl);
        }
        requestCreator.into(mImageView, mPicassoCallback);
    }

}
