/*
 * Static helpers that read typed values from Bundles and Intents and register predictive-back
 * callbacks. Each read passes the expected class to the class-typed getParcelable, getSerializable
 * or getParcelableExtra overload, so the framework checks the stored type. These overloads and
 * OnBackInvokedDispatcher exist only from API level 33, so callers must keep these calls behind an
 * SDK check.
 */
package app.pickers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.cysaria.gallery.data.Gallery;
import com.cysaria.v3.ui.image.sort.data.Sort;

import java.io.Serializable;
import java.util.HashMap;

import org.joda.time.DateTime;

public abstract class ExtrasReader {

	public static Serializable getResultDate(Bundle result) {
		return result.getSerializable("result_date", DateTime.class);
	}

	public static Object getAuthIntentFromBundle(Bundle extras) {
		return extras.getParcelable("KEY_AUTH_INTENT", Intent.class);
	}

	public static Object getProfilePictureUri(Bundle extras) {
		return extras.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
	}

	/**
	 * This is a plain cast, so any object that is not an OnBackInvokedCallback throws
	 * ClassCastException.
	 */
	public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
		return (OnBackInvokedCallback) callback;
	}

	public static Serializable getArgDate(Bundle arguments) {
		return arguments.getSerializable("arg_date", DateTime.class);
	}

	public static Object getStreamExtra(Intent intent) {
		return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
	}

	public static Object getArgGallery(Bundle extras) {
		return extras.getParcelable("arg_gallery", Gallery.class);
	}

	public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
		// PRIORITY_OVERLAY lets this callback receive back events ahead of callbacks registered at
		// default priority.
		dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
	}

	public static Serializable getChildrenOpened(Bundle savedInstanceState) {
		// The map is read back as a raw HashMap, so its key and value types are not checked.
		return savedInstanceState.getSerializable("children_opened", HashMap.class);
	}

	public static Object getAuthIntentFromIntent(Intent extras) {
		return extras.getParcelableExtra("KEY_AUTH_INTENT", Intent.class);
	}

	public static Object getArgSort(Bundle bundle) {
		return bundle.getParcelable("arg_sort", Sort.class);
	}
}
