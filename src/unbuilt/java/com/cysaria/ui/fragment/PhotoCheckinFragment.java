/*
 * Runs a two-step photo check-in: first a venue is picked in GeoTagActivity, then a photo is taken
 * with the camera, and the venue name and photo are shown. The chosen venue and image live in a
 * small holder, alongside the pending camera file and a waiting flag. All of these are written to
 * the instance state bundle, so the flow survives recreation. onStart launches whichever step is
 * still unfilled, and onActivityResult records each result. A cancelled step leaves the screen
 * through the back action.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.GeoTagActivity;
import com.cysaria.R;
import com.cysaria.foursquare.model.Venue;
import com.cysaria.util.FileCache;
import com.cysaria.util.RequestCodes;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class PhotoCheckinFragment extends Fragment {

    private TextView mVenueNameView;
    private ImageView mImageView;
    /**
     * Created in onAttach, so it already exists when onCreate restores saved values into it.
     */
    private PhotoCheckin mCheckin;
    private File mImageFile;
    /**
     * Set when a step is launched and cleared on any result, so onStart does not launch the same
     * step again while one is still pending.
     */
    private boolean mWaitingForResult;

    private class PhotoCheckin {
        Venue venue;
        File image;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCheckin = new PhotoCheckin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCheckin.venue = savedInstanceState.getParcelable("venue");
            String image = savedInstanceState.getString("image");
            // The image is restored from its absolute path, since the bundle stores only the path
            // string.
            if (image != null) mCheckin.image = new File(image);
            String imageFile = savedInstanceState.getString("imageFile");
            if (imageFile != null) mImageFile = new File(imageFile);
            // Restored so that a recreated fragment still waiting on a launched activity does not
            // start a second one.
            mWaitingForResult = savedInstanceState.getBoolean("waiting");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("venue", mCheckin.venue);
        if (mCheckin.image != null) outState.putString("image", mCheckin.image.getAbsolutePath());
        if (mImageFile != null) outState.putString("imageFile", mImageFile.getAbsolutePath());
        outState.putBoolean("waiting", mWaitingForResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_checkin, container, false);
        mVenueNameView = (TextView) rootView.findViewById(R.id.venue);
        mImageView = (ImageView) rootView.findViewById(R.id.image);
        // Shows a venue that was restored from saved state; new venues are shown in
        // onActivityResult.
        if (mCheckin.venue != null) mVenueNameView.setText(mCheckin.venue.getName());
        return rootView;
    }

    /**
     * Each start resumes the flow at the first unfilled step: venue first, then image. A start
     * while a step's result is still awaited starts nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mWaitingForResult) return;
        if (mCheckin.venue == null) chooseVenue();
        else if (mCheckin.image == null) chooseImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.photo_checkin_ab_title);
    }

    private void chooseImage() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            mImageFile = FileCache.createPostImageFile();
        } catch (IOException e) {
            DPLog.e("Error while capturing image");
            DPLog.e(e);
        }
        if (mImageFile != null) {
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        }
        // Set before launching so an onStart that runs before the result arrives does nothing.
        mWaitingForResult = true;
        startActivityForResult(takePicture, RequestCodes.CAMERA);
    }

    private void chooseVenue() {
        Intent intent = new Intent(getActivity(), GeoTagActivity.class);
        mWaitingForResult = true;
        startActivityForResult(intent, RequestCodes.CHOOSE_VENUE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, so the next onStart moves on; e.g. after a venue is chosen,
        // the next onStart opens the camera.
        mWaitingForResult = false;
        if (resultCode == Activity.RESULT_CANCELED) {
            // Cancelling either step leaves the check-in through the host's back handling.
            getActivity().onBackPressed();
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.CHOOSE_VENUE) {
                mCheckin.venue = data.getParcelableExtra("venue");
                mVenueNameView.setText(mCheckin.venue.getName());
            } else if (requestCode == RequestCodes.CAMERA) {
                // No target file was created for the capture, so there is no photo to use and the
                // screen is left.
                if (mImageFile == null) {
                    getActivity().onBackPressed();
                    return;
                }
                // The camera wrote the photo to the file given as EXTRA_OUTPUT, so the result
                // intent is not read here.
                mCheckin.image = mImageFile;

                Picasso.with(getActivity())
                        .load(mImageFile)
                        .noFade()
                        .into(mImageView);

                DPLog.d("Image file: %s", mImageFile.getAbsolutePath());
            }
        }
    }

}
