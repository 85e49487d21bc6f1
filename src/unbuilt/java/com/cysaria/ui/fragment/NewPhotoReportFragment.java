/*
 * Edits a photo report draft on top of BaseCreateContentFragment: a title, intro, conclusion and
 * an ordered list of images with descriptions. A background task loads mPhotoReport from FileCache
 * or creates it empty. Its images are then shown as numbered previews in a ReorderingLinearLayout,
 * where child i belongs to image i of the report. Picker results, remove presses and drag moves
 * change model and views together so that index alignment holds. onPause and publishing copy the
 * text fields and per-image descriptions back into the model before saving or sending.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysaria.ImagePickerActivity;
import com.cysaria.R;
import com.cysaria.api.model.request.ImagePath;
import com.cysaria.api.model.request.NewPost;
import com.cysaria.api.model.request.PhotoReport;
import com.cysaria.api.model.request.UriImagePath;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.ui.util.ValidationHelper;
import com.cysaria.ui.view.PostImagePreview;
import com.cysaria.ui.view.ReorderingLinearLayout;
import com.cysaria.util.FileCache;
import com.cysaria.util.RequestCodes;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewPhotoReportFragment extends BaseCreateContentFragment {

    /**
     * Caps the image count: the picker is asked for only the remaining slots, and the add button
     * hides once the cap is reached.
     */
    public static final int MAX_PHOTOS_COUNT = 20;

    private View mAddImagesHintView;
    private View mLoadingView;
    private View mEditorsContainer;
    private EditText mIntroView;
    private EditText mConclusionView;
    private ReorderingLinearLayout mImageContainer;

    private PhotoReport mPhotoReport;
    private MenuItem mPublishItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_photo_report;
    }

    @Override
    protected NewPost getNewPost() {
        return mPhotoReport;
    }

    /**
     * After this mPhotoReport is null, so a later onPause skips filling and clears the cache again
     * rather than saving.
     */
    @Override
    public void clearDraft() {
        mPhotoReport = null;
        FileCache.clearPhotoReportDraft(getActivity());
    }

    @Override
    public void sendPublishFlurryEvent() {
        sendPublishFlurryEvent("PUBLISH-PHOTOREPORT-CLICKED");
    }

    @Override
    public int getActionBarTitleResId() {
        return R.string.photo_report_ab_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mAddImagesHintView = rootView.findViewById(R.id.images_hint);
        mLoadingView = rootView.findViewById(R.id.loading);
        mEditorsContainer = rootView.findViewById(R.id.editors);
        mIntroView = (EditText) rootView.findViewById(R.id.intro);
        mConclusionView = (EditText) rootView.findViewById(R.id.conclusion);

        mImageContainer = (ReorderingLinearLayout) rootView.findViewById(R.id.images_container);
        // Only downward moves are reported; the position is forwarded so the report's image order
        // follows the reordered views.
        mImageContainer.setOnItemMovedListener(new ReorderingLinearLayout.OnItemMovedListener() {
            @Override
            public void onMovedDown(int pos) {
                mPhotoReport.moveImageDown(pos);
            }
        });

        mAddPhotoButton.setOnClickListener(mAddPhotosClickListener);
        mAddImagesHintView.setOnClickListener(mAddPhotosClickListener);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns file paths in the "images" extra; any path for which ImageUtil
        // returns null is skipped, so fewer images than picked may be added.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.IMAGE_MULTIPICKER) {
            String[] paths = data.getStringArrayExtra("images");
            List<ImagePath> images = new ArrayList<>(paths.length);
            for(String path : paths) {
                ImagePath image = ImageUtil.loadImageFromIntent(getActivity(), null, new File(path), 100);
                if (image != null) {
                    images.add(image);
                }
            }
            // appendPreviews must run before addImages because it derives each position from the
            // current count: with 3 images and 2 new, the previews go at 3 and 4, whereas after
            // addImages the count would already be 5.
            appendPreviews(images);
            mPhotoReport.addImages(images);
            updateAddImagesButtonVisibility();
            updateImageEditorHintVisibility();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void updateChangedImage(Uri newUri) {
        // Only the first image whose URI equals mSelectedImageUri is changed, and the view child
        // at the same index gets the new preview and edit listener.
        for (int i=0; i<mPhotoReport.getImagesCount(); i++) {
            PhotoReport.Image image = mPhotoReport.getImage(i);
            if (!image.getPath().getUri().equals(mSelectedImageUri)) {
                continue;
            }
            image.setPath(new UriImagePath(newUri));

            PostImagePreview preview = (PostImagePreview) mImageContainer.getChildAt(i).findViewById(R.id.preview);
            preview.setImage(newUri);
            preview.setOnEditPressedListener(new OnAviaryEditPressListener(newUri));

            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // fillPhotoReport needs a model, which is still null while the background load runs or
        // after clearDraft.
        if (mPhotoReport != null) {
            fillPhotoReport();
        }
        // An empty or missing report clears the cached draft instead of saving it.
        if (mPhotoReport != null && !mPhotoReport.isEmpty()) {
            FileCache.savePhotoReportDraft(getActivity(), mPhotoReport);
        } else {
            FileCache.clearPhotoReportDraft(getActivity());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The content resolver is handed to UriImagePath before the background task restores the
        // draft.
        UriImagePath.setContentResolver(getActivity().getContentResolver());

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // A model already in memory is kept; otherwise the cached draft is tried, and a
                // fresh empty report is the last fallback.
                if (mPhotoReport == null)
                    mPhotoReport = FileCache.restorePhotoReportDraft(getActivity());
                if (mPhotoReport == null)
                    mPhotoReport = new PhotoReport();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The task can finish after the fragment has left its activity, so view and
                // getActivity use is guarded by isAdded.
                if (isAdded()) {
                    mLoadingView.setVisibility(View.GONE);
                    mEditorsContainer.setVisibility(View.VISIBLE);
                    // The menu may be created before or after this task ends; both places show
                    // publish only once a model exists.
                    if (mPublishItem != null) {
                        mPublishItem.setVisible(mPhotoReport != null);
                    }

                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    mCaptionView.setText(mPhotoReport.getTitle());
                    mIntroView.setText(mPhotoReport.getIntro());
                    mConclusionView.setText(mPhotoReport.getConclusion());
                    // add previews
                    int pos = 0;
                    // An explicit iterator lets an image whose preview throws be removed from the
                    // model, and pos advances only on success. With images A, B, C where B fails,
                    // A lands at 0, C at 1 and B is dropped, keeping views and model aligned.
                    final Iterator<PhotoReport.Image> it = mPhotoReport.getImages().iterator();
                    while (it.hasNext()) {
                        final PhotoReport.Image image = it.next();
                        try {
                            insertPreview(inflater, pos, image.getPath(), image.getDescription());
                            pos++;
                        } catch (Exception ex) {
                            it.remove();
                        }
                    }

                    if (mPhotoReport.getImagesCount() > 0 ) {
                        mAddImagesHintView.setVisibility(View.GONE);
                    }
                    updateImageEditorHintVisibility();
                }
            }
        }.execute();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_post, menu);
        mPublishItem = menu.findItem(R.id.action_send);
        mPublishItem.setVisible(mPhotoReport != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // Fields and descriptions are copied into the model before prepareContent;
            // onPublishClick's result becomes the handled flag.
            fillPhotoReport();
            mPhotoReport.prepareContent();
            return onPublishClick();
        }
        return false;
    }

    @Override
    protected boolean validate() {
        // Base validation runs first; a report then also needs at least one image.
        if (!super.validate()) {
            return false;
        }
        if (mPhotoReport.getImagesCount() == 0) {
            ValidationHelper.showValidationError(getActivity(), R.string.error_no_images_selected);
            return false;
        }
        return true;
    }

    private void fillPhotoReport() {
        mPhotoReport.setTitle(mCaptionView.getText().toString());
        mPhotoReport.setIntro(mIntroView.getText());
        mPhotoReport.setConclusion(mConclusionView.getText());
        pickDescriptions();
    }

    private void updateAddImagesButtonVisibility() {
        int photosCount = mPhotoReport.getImagesCount();
        // With 19 images the add button stays visible; with 20 it hides. The hint shows only at
        // zero images.
        boolean visible = (photosCount < MAX_PHOTOS_COUNT);
        mAddPhotoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAddImagesHintView.setVisibility(photosCount <= 0 ? View.VISIBLE : View.GONE);
    }

    private void updateImageEditorHintVisibility() {
        mImageEditorHintView.setVisibility(mPhotoReport.getImagesCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void appendPreviews(List<ImagePath> images) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for(int i=0; i<images.size(); i++) {
            int position = i + mPhotoReport.getImagesCount();
            insertPreview(inflater, position, images.get(i), null);
        }
    }

    /**
     * Numbers are 1-based (position + 1). The remove listener reads the number at press time
     * rather than capturing position, so renumbering after earlier removals keeps it pointing at
     * the right index.
     */
    private void insertPreview(LayoutInflater inflater, int position, ImagePath path, String description) {
        View itemView = inflater.inflate(R.layout.item_report_photo, mImageContainer, false);
        PostImagePreview preview = (PostImagePreview) itemView.findViewById(R.id.preview);
        preview.setNumber(position + 1);
        path.displayPreview(preview);
        preview.setOnRemovePressedListener(new PostImagePreview.OnRemovePressedListener() {
            @Override
            public void onRemovePressed(PostImagePreview view) {
                removeImage(view.getNumber() - 1);
            }
        });
        preview.setOnEditPressedListener(new OnAviaryEditPressListener(path.getUri()));
        TextView descView = (TextView) itemView.findViewById(R.id.description);
        descView.setText(description);

        mImageContainer.addView(itemView, position);
    }

    /**
     * Model and view are removed at the same index, then every later preview is decremented:
     * removing index 1 of four leaves previews numbered 1, 2, 3.
     */
    private void removeImage(int position) {
        mPhotoReport.deleteImage(position);
        mImageContainer.removeViewAt(position);
        for (int i=position; i<mImageContainer.getChildCount(); i++) {
            PostImagePreview preview = (PostImagePreview) mImageContainer.getChildAt(i).findViewById(R.id.preview);
            preview.decNumber();
        }
        updateAddImagesButtonVisibility();
        updateImageEditorHintVisibility();
    }

    /**
     * Reads the description of view child i into image i, relying on views and images staying
     * index-aligned.
     */
    private void pickDescriptions() {
        for (int i=0; i<mImageContainer.getChildCount(); i++) {
            TextView descriptionView = (TextView) mImageContainer.getChildAt(i).findViewById(R.id.description);
            String description = descriptionView.getText().toString();
            mPhotoReport.setImageDescription(i, description);
        }
    }

    /**
     * Shared by the add button and the empty-list hint.
     */
    private View.OnClickListener mAddPhotosClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
            // Asks the picker for only the free slots, for example 20 - 7 = 13.
            intent.putExtra("max_images_count", MAX_PHOTOS_COUNT - mPhotoReport.getImagesCount());
            startActivityForResult(intent, RequestCodes.IMAGE_MULTIPICKER);
        }
    };

}
