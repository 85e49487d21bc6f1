/*
 * Lets the user compose a post with a caption (from the base class), body text and up to 20
 * images, then publish it. The draft is restored on attach, drawn in onActivityCreated and saved
 * on every stop, so an unfinished post outlives the screen. Images come from the camera or a
 * multi-picker through onActivityResult. Each image is added to the post's local image list and
 * also as a PostImagePreview child of the previews container. Removal, editing and numbering all
 * rely on preview child i matching local image i, shown as number i + 1. The send menu item fills
 * the post and hands off to the base publish flow after validate().
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.ImagePickerActivity;
import com.cysaria.R;
import com.cysaria.api.model.request.FileImagePath;
import com.cysaria.api.model.request.ImagePath;
import com.cysaria.api.model.request.NewPost;
import com.cysaria.api.model.request.UriImagePath;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.ui.util.ValidationHelper;
import com.cysaria.ui.view.FlowLayout;
import com.cysaria.ui.view.PostImagePreview;
import com.cysaria.util.FileCache;
import com.cysaria.util.RequestCodes;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class NewPostFragment extends BaseCreateContentFragment {

    /**
     * Cap on attached images: the picker is only offered the slots still free, and the add button
     * is hidden once the count reaches it.
     */
    private static final int MAX_PHOTOS_COUNT = 20;
    private NewPost mNewPost;
    private EditText mContentView;
    private FlowLayout mPreviewsContainer;
    private File mImageFile;
    private View mAddPhotoButton;

    /**
     * Shared by every preview; it finds the pressed preview's child index and drops the local
     * image at that same index, then renumbers the rest from 1.
     */
    private PostImagePreview.OnRemovePressedListener mOnImageRemoveListener = new PostImagePreview.OnRemovePressedListener() {
        @Override
        public void onRemovePressed(PostImagePreview view) {
            // find & delete image
            for (int i = 0; i < mPreviewsContainer.getChildCount(); i++) {
                // Matches by identity, so only the exact preview that raised the event is removed.
                if (mPreviewsContainer.getChildAt(i) == view) {
                    mPreviewsContainer.removeViewAt(i);
                    // Same index as the removed child, which keeps the image list and the preview
                    // order in step.
                    mNewPost.removeLocalImage(i);
                    break;
                }
            }
            // refresh numbers
            for (int i = 0; i < mPreviewsContainer.getChildCount(); i++) {
                ((PostImagePreview) mPreviewsContainer.getChildAt(i)).setNumber(i + 1);
            }
            // if no images left - clear the previews container
            if (mNewPost.getLocalImages().size() == 0) mPreviewsContainer.removeAllViews();

            // Shows the add button again once below the cap, e.g. removing one of 20 images leaves
            // 19 and the button returns.
            if (mNewPost.getLocalImagesCount() < MAX_PHOTOS_COUNT) {
                mAddPhotoButton.setVisibility(View.VISIBLE);
            }
            updateImageEditorHintVisibility();
        }
    };

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null means no saved draft, so a fresh empty post is used instead.
        mNewPost = FileCache.restorePostDraft(activity);
        if (mNewPost == null) mNewPost = new NewPost();
        // UriImagePath uses this static resolver, so Uri-based images can only be read while the
        // fragment is attached; onDetach clears it.
        UriImagePath.setContentResolver(activity.getContentResolver());
        FlurryAgent.logEvent("PUBLISH-SHOWN");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_post;
    }

    @Override
    protected NewPost getNewPost() {
        return mNewPost;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        mContentView = (EditText) rootView.findViewById(R.id.content);
        mPreviewsContainer = (FlowLayout) rootView.findViewById(R.id.post_images);
        mAddPhotoButton = rootView.findViewById(R.id.btn_add_photo);
        mAddPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoSource();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because it needs the views from onCreateView and the draft loaded in onAttach.
        displayDraft();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mNewPost is null after clearDraft, so a cleared draft is not written back on stop.
        if (mNewPost == null) return;
        mNewPost.setTitle(mCaptionView.getText().toString());
        mNewPost.setContent(mContentView.getText().toString());
        // Saves the raw typed content, not the placeholder body that getContent builds for
        // publishing.
        FileCache.savePostDraft(getActivity(), mNewPost);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UriImagePath.setContentResolver(null);
        FlurryAgent.logEvent("PUBLISH-CLOSED");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Successful camera and picker results are handled here; all other results go to the base class.
        if (resultCode == Activity.RESULT_OK) {
            // Successful results only; a cancelled capture or pick changes nothing here.
            if (requestCode == RequestCodes.CAMERA) {
                onCameraImageSelected(data);
            } else if (requestCode == RequestCodes.IMAGE_MULTIPICKER) {
                onGalleryImagesSelected(data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void updateChangedImage(Uri newUri) {
        // Finds the image whose Uri equals the base class's selected Uri and replaces it at the
        // same index, so the preview at child i is the one to refresh.
        for (int i = 0; i < mNewPost.getLocalImages().size(); i++) {
            if (mNewPost.getLocalImages().get(i).getUri().equals(mSelectedImageUri)) {
                mNewPost.updateLocalImage(i, new UriImagePath(newUri));
                PostImagePreview iv = (PostImagePreview) mPreviewsContainer.getChildAt(i);
                iv.setImage(newUri);
                iv.setNumber(i + 1);
                // A new listener carries the new Uri, so a later edit of this preview starts from
                // the edited image.
                iv.setOnEditPressedListener(new OnAviaryEditPressListener(newUri));
                break;
            }
        }
    }

    private void onGalleryImagesSelected(Intent data) {
        // The picker returns plain file paths under "images"; a path that fails to load is skipped
        // without any error message.
        String[] paths = data.getStringArrayExtra("images");
        for (String path : paths) {
            File file = new File(path);
            ImagePath img = ImageUtil.loadImageFromIntent(getActivity(), null, file, 100);
            if (img != null) {
                mNewPost.addLocalImage(img);
                appendPreview(img);
            }
        }
        // The picker was limited to the free slots, so the count can land exactly on the cap and
        // hide the button.
        updateAddImagesButtonVisibility();
        updateImageEditorHintVisibility();
    }

    private void appendPreview(ImagePath imagePath) {
        PostImagePreview imageView = new PostImagePreview(getActivity());
        imageView.setOnRemovePressedListener(mOnImageRemoveListener);
        imagePath.displayPreview(imageView);
        // Uses the list size as the number, so callers must add the image to the post first; e.g.
        // the third added image shows 3.
        imageView.setNumber(mNewPost.getLocalImages().size());
        mPreviewsContainer.addView(imageView);
        imageView.setOnEditPressedListener(new OnAviaryEditPressListener(imagePath.getUri()));
    }

    private void onCameraImageSelected(Intent data) {
        // Passes the result intent and mImageFile, the file whose Uri was given to the camera as
        // EXTRA_OUTPUT when it could be created.
        ImagePath imagePath = ImageUtil.loadImageFromIntent(getActivity(), data, mImageFile, 100);
        if (imagePath == null) {
            // A capture that yields no image leaves the post unchanged and only shows a toast.
            showImageError();
        } else {
            mNewPost.addLocalImage(imagePath);
            appendPreview(imagePath);
            updateImageEditorHintVisibility();
        }
    }

    private void updateAddImagesButtonVisibility() {
        // Only hides the button, and only at exactly the cap; the remove listener is what shows it
        // again.
        if (mNewPost.getLocalImagesCount() == MAX_PHOTOS_COUNT) mAddPhotoButton.setVisibility(View.INVISIBLE);
    }

    private void updateImageEditorHintVisibility() {
        // The edit hint is shown only while at least one image is attached.
        mImageEditorHintView.setVisibility(mNewPost.getLocalImages().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_post, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            mNewPost.setTitle(mCaptionView.getText().toString());
            // Uses getContent, so a post with images and no text gets a generated placeholder
            // body.
            mNewPost.setContent(getContent());
            return onPublishClick();
        }
        return false;
    }

    @Override
    protected boolean validate() {
        // The checks short-circuit: base fields first, then content length 5 to 25000, then the
        // text-or-image rule, so the first failure stops the rest.
        return super.validate()
                && ValidationHelper.checkLength(getActivity(), mContentView, true, 5, 25000, R.string.error_content_length)
                && validateContent();
    }

    private String getContentString() {
        // Trimmed, so text that is only whitespace counts as empty.
        return mContentView.getText() == null ? "" : mContentView.getText().toString().trim();
    }

    private boolean validateContent() {
        // Rejects a post only when both the text and the image list are empty.
        if (TextUtils.isEmpty(getContentString()) && mNewPost.getLocalImages().isEmpty()) {
            ValidationHelper.showValidationError(getActivity(), R.string.error_no_content);
            return false;
        }
        return true;
    }

    private String getContent() {
        String content = getContentString();

        // With no text, the body becomes one numbered img tag per image; e.g. two images give
        // `<img src="1">` and `<img src="2">` on two lines, and trim drops the last newline.
        if (TextUtils.isEmpty(content)) {
            StringBuilder sb = new StringBuilder();
            int imagesCount = mNewPost.getLocalImages().size();
            for (int i = 1; i <= imagesCount; i++) {
                sb.append(String.format("<img src=\"%d\">\n", i));
            }
            content = sb.toString().trim();
        }

        return content;
    }

    @Override
    public void clearDraft() {
        // Nulling the post is what makes onStop skip saving, so the cleared draft stays cleared.
        mNewPost = null;
        FileCache.clearPostDraft(getActivity());
    }

    @Override
    public void sendPublishFlurryEvent() {
        sendPublishFlurryEvent("PUBLISH-SENDPOST-CLICKED");
    }

    @Override
    public int getActionBarTitleResId() {
        return R.string.new_post_ab_title;
    }

    private void displayDraft() {
        mCaptionView.setText(mNewPost.getTitle());
        mContentView.setText(mNewPost.getContent());
        displayDraftImages();
        updateImageEditorHintVisibility();
        // The keyboard request is posted to the view's queue so it runs after the focus change is
        // done, and isAdded stops it from using getActivity once the fragment is detached.
        mContentView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {

                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!hasFocus || !isAdded()) return;
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mContentView, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        });
        // Focusing here fires the listener above, so the keyboard opens as the draft is shown.
        mContentView.requestFocus();
    }

    private void displayDraftImages() {
        List<ImagePath> images = mNewPost.getLocalImages();
        int number = 0;
        // An explicit iterator lets images that cannot be shown be removed from the draft list
        // during the loop, which keeps the list matching the previews that were added.
        for (Iterator<ImagePath> iterator = images.iterator(); iterator.hasNext(); ) {
            ImagePath img = iterator.next();
            number++;
            PostImagePreview imageView = new PostImagePreview(getActivity());
            imageView.setNumber(number);
            imageView.setOnRemovePressedListener(mOnImageRemoveListener);
            try {
                if (img instanceof UriImagePath) imageView.setImage(img.getUri());
                else if (img instanceof FileImagePath) imageView.setImage(((FileImagePath) img).getFile());
                else throw new Exception();
                imageView.setOnEditPressedListener(new OnAviaryEditPressListener(img.getUri()));
                mPreviewsContainer.addView(imageView);
            } catch (Exception e) {
                DPLog.e("Cannot restore image [%s]", img.getName());
                // The failed image is removed from the post itself, so it is also gone from the
                // next save.
                iterator.remove();
            }
        }
    }

    private void showImageError() {
        Toast.makeText(getActivity(), R.string.error_post_image, Toast.LENGTH_SHORT).show();
    }

    private void choosePhotoSource() {
        String[] photoSources = new String[]{
                getString(R.string.photo_source_camera),
                getString(R.string.photo_source_gallery)};
        // List position decides the source: 0 is camera and 1 is gallery, matching the switch
        // below.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, photoSources);
        new AlertDialog.Builder(getActivity())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    // Kept in a field because the camera result arrives later in
                                    // onActivityResult, which reads this file.
                                    mImageFile = FileCache.createPostImageFile();
                                } catch (IOException e) {
                                    DPLog.e("Error while capturing image");
                                    DPLog.e(e);
                                }
                                // Without a file the camera still starts, but with no EXTRA_OUTPUT
                                // target.
                                if (mImageFile != null) {
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
                                }
                                startActivityForResult(takePicture, RequestCodes.CAMERA);
                                break;
                            case 1:
                                Intent pickPhoto = new Intent(getActivity(), ImagePickerActivity.class);
                                // Offers only the free slots, e.g. 20 minus 7 attached images lets
                                // the picker return up to 13.
                                pickPhoto.putExtra("max_images_count", MAX_PHOTOS_COUNT - mNewPost.getLocalImagesCount());
                                startActivityForResult(pickPhoto, RequestCodes.IMAGE_MULTIPICKER);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setTitle(R.string.photo_source_dialog_title)
                .show();
    }


}
