/*
 * A base fragment for screens that compose a new post: it inflates the subclass layout, finds the
 * shared caption, add-photo and editor-hint views, and sets the title resource on the action bar
 * on resume. An image preview's edit button opens the photo editor (FeatherActivity) for that
 * image. The edited result comes back through onActivityResult and is handed to the subclass
 * through updateChangedImage. Publishing validates the caption, then passes the subclass-built
 * NewPost to the host activity's Callbacks. The host must implement Callbacks and be an
 * ActionBarActivity.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aviary.android.feather.FeatherActivity;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.PostType;
import com.cysaria.api.model.request.NewPost;
import com.cysaria.ui.util.ValidationHelper;
import com.cysaria.ui.view.PostImagePreview;
import com.cysaria.util.LogTags;
import com.cysaria.util.RequestCodes;
import com.cysaria.util.ScreenUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public abstract class BaseCreateContentFragment extends Fragment {

	protected EditText mCaptionView;
	protected View mAddPhotoButton;
	protected View mImageEditorHintView;

	protected Callbacks mCallbacks;
	/**
	 * URI of the image currently open in the editor; set when editing starts and cleared once an
	 * edited image is applied.
	 */
	protected Uri mSelectedImageUri = null;

	public abstract int getActionBarTitleResId();

	protected abstract int getLayoutResId();

	/**
	 * Called with the edited image's URI while mSelectedImageUri still holds the URI of the image
	 * that was edited, so the subclass can tell which one to replace.
	 */
	protected abstract void updateChangedImage(Uri imageUri);

	public interface Callbacks {
		public void onCreatePostRequested(BaseCreateContentFragment fragment, NewPost post);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayoutResId(), container, false);

		mCaptionView = (EditText) rootView.findViewById(R.id.caption);
		mAddPhotoButton = rootView.findViewById(R.id.btn_add_photo);
		mImageEditorHintView = rootView.findViewById(R.id.image_editor_hint);

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements Callbacks; the
		// reference is dropped again in onDetach.
		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard tied to the caption field whenever the screen stops.
		ScreenUtil.hideSoftKeyboard(getActivity(), mCaptionView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Assumes the host is an ActionBarActivity; each subclass supplies its own title resource.
		ActionBar ab = ((ActionBarActivity) getActivity()).getSupportActionBar();
		ab.setTitle(getActionBarTitleResId());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DPLog.d("Request [%s], result [%s]", requestCode, resultCode);
		// Cancelled results and other request codes are ignored.
		if (resultCode == Activity.RESULT_OK && requestCode == RequestCodes.AVIARY) {
			onAviaryResult(data);
		}
	}

	/**
	 * The image is replaced only when the extras exist, the "bitmap-changed" flag is true and the
	 * result carries a data URI. If any of these is missing, mSelectedImageUri keeps its old
	 * value.
	 */
	private void onAviaryResult(final Intent data) {
		Bundle extra = data.getExtras();
		if (extra != null) {
			boolean changed = extra.getBoolean("bitmap-changed");
			if (changed) {
				Uri newUri = data.getData();
				if (newUri == null) {
					DPLog.wt(LogTags.IMAGES, "No new image from Aviary");
				} else {
					DPLog.dt(LogTags.IMAGES, "Uri to override: [%s], new Uri: [%s]", mSelectedImageUri, newUri);
					updateChangedImage(newUri);
					mSelectedImageUri = null;
				}
			}
		}
	}

	/**
	 * Each instance is bound to one preview's URI, so several previews can each open the editor on
	 * their own image.
	 */
	protected class OnAviaryEditPressListener implements PostImagePreview.OnEditPressedListener {
		private final Uri uri;

		OnAviaryEditPressListener(final Uri uri) {
			this.uri = uri;
		}

		@Override
		public void onEditPressed() {
			// Recorded before launching so the result handler knows which image was being edited.
			mSelectedImageUri = uri;
			Intent imageEditorIntent = new Intent(getActivity(), FeatherActivity.class);
			imageEditorIntent.setData(uri);
			imageEditorIntent.putExtra("extra-api-key-secret", getString(R.string.aviary_secret));
			imageEditorIntent.putExtra("white-label", 1);
			imageEditorIntent.putExtra("tools-list", new String[]{"EFFECTS",
					"ENHANCE", "CROP", "BRIGHTNESS", "CONTRAST",
					"COLORTEMP", "SATURATION", "TILT_SHIFT", "ADJUST",
					"TEXT", "DRAWING"});
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult with the AVIARY request code.
			startActivityForResult(imageEditorIntent, RequestCodes.AVIARY);
		}
	}

	protected boolean validate() {
		// The caption must be 5 to 200 characters long; ValidationHelper receives the
		// error_title_length message resource.
		return ValidationHelper.checkLength(getActivity(), mCaptionView, true,
				5, 200, R.string.error_title_length);
	}

	protected boolean onPublishClick() {
		final boolean isValid = validate();
		if (isValid) {
			// The post is built only after validation passes. The return value lets the caller
			// react to a rejected caption.
			mCallbacks.onCreatePostRequested(this, getNewPost());
		}
		return isValid;
	}

	protected void sendPublishFlurryEvent(final String flurryEvent) {
		final NewPost newPost = getNewPost();
		// An anonymous HashMap subclass fills the event parameters in its initializer. For
		// example, a car post with one local image logs photo_attached "true" and post_location
		// "logbook"; any other post type logs "personal_blog".
		FlurryAgent.logEvent(flurryEvent, new HashMap<String, String>() {
			{
				put("photo_attached", String.valueOf(newPost.getLocalImages().size() > 0));
				put("post_location", newPost.getPostType() == PostType.CAR ? "logbook" : "personal_blog");
			}
		});
	}

	public abstract void sendPublishFlurryEvent();

	public abstract void clearDraft();

	protected abstract NewPost getNewPost();
}
