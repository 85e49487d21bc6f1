/*
 * Shows one conversation with a single user in a script-driven chat view, lets the user send text
 * and photos, and polls for new messages while visible. Initial messages come from a serialized
 * ChatResponse in the arguments, and later responses arrive through update, which either loads
 * everything or adds only the new messages. The host activity must implement Callbacks and the two
 * click listeners; it performs the actual sends and reports back through onMessageSent,
 * onSendError, onImageSent and onImageSendError, which hide the sending overlay and restart
 * polling. Photos are decoded on a background thread, shown as pending under a random id,
 * uploaded, and can be retried from the page by that id.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Message;
import com.cysaria.api.model.User;
import com.cysaria.api.model.request.FileImagePath;
import com.cysaria.api.model.request.ImagePath;
import com.cysaria.api.model.request.ImageType;
import com.cysaria.api.model.request.UriImagePath;
import com.cysaria.api.response.ChatResponse;
import com.cysaria.api.response.UploadImageResponse;
import com.cysaria.api.util.Uploader;
import com.cysaria.content.ChatContract;
import com.cysaria.ui.event.OnRefreshListener;
import com.cysaria.ui.event.PhotoGalleryClickListener;
import com.cysaria.ui.event.UserProfileClickListener;
import com.cysaria.ui.util.DriveWebViewClient;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.ui.view.ChatView;
import com.cysaria.ui.view.LoadingView;
import com.cysaria.util.ContentValuesFactory;
import com.cysaria.util.FileCache;
import com.cysaria.util.LogTags;
import com.cysaria.util.RequestCodes;
import com.cysaria.util.ScreenUtil;
import com.cysaria.util.Session;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements FragmentWithRequestResult so its host can stop the loading indicator through
 * onRequestFailed when a chat request fails.
 */
public class ChatFragment extends Fragment implements FragmentWithRequestResult {

    private static final String ARG_INIT_DATA = "init_data";

    private static final String ARG_USER = "user";

    /**
     * In milliseconds for postDelayed; it is both the wait before the first poll after onResume
     * and the gap between polls, because the refresh runnable reschedules itself.
     */
    private static final long POLLING_DELAY = 15 * 1000; // 15 seconds

    private Callbacks mCallbacks;

    private UserProfileClickListener mUserProfileClickListener;

    private PhotoGalleryClickListener mPhotoGalleryClickListener;

    private OnRefreshListener mOnRefreshListener;

    private User mUser;

    private boolean mCanPost;

    /**
     * Stays null until the first ChatResponse arrives; update uses null to choose a full load over
     * appending. Index 0 is treated as the newest message, which onStop stores as the chat's last
     * message.
     */
    private CopyOnWriteArrayList<Message> mMessages = null;

    private List<String> mBaseUrls;

    private ChatView mChatView;

    private LoadingView mLoadingView;

    private View mMessageForm;

    private EditText mMessageView;

    private ImageButton mSendButton;

    /**
     * Used only for the polling runnable, so removeCallbacks in stopPolling cannot cancel the UI
     * posts made through mHandler.
     */
    private Handler mRefreshHandler = new Handler();

    /**
     * Output file for the camera, created just before the camera is launched and read again when
     * the result is decoded; reset to null once an image is sent.
     */
    private File mImageFile;

    private ImagePath mImagePath;

    /**
     * Id of the image currently uploading or last failed; it is set by showSendingImage or by a
     * retry from the page and cleared only in onImageSent.
     */
    private String mSendingImageId;

    /**
     * Keeps the image path of every image that has not yet been sent, so a retry from the page can
     * look it up by id; entries are removed only on success.
     */
    private final Map<String, ImagePath> mPendingImages = new ConcurrentHashMap<String, ImagePath>();

    private Handler mHandler = new Handler();

    private View mSendingShadow;

    /**
     * The response may be null, in which case onCreate leaves mMessages null and the fragment
     * waits for update to deliver the first data.
     */
    public static ChatFragment newInstance(User user, ChatResponse response) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_INIT_DATA, response);
        args.putSerializable(ARG_USER, user);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * travels through the arguments instead.
     */
    public ChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        ChatResponse response = (ChatResponse) args.getSerializable(ARG_INIT_DATA);

        // Without initial data mCanPost keeps its default of false and mBaseUrls stays null until
        // update fills them.
        if (response != null) {
            mMessages = new CopyOnWriteArrayList<Message>(response.getMessages());
            mBaseUrls = response.getBaseUrls();
            mCanPost = response.canPost();
        }

        mUser = (User) args.getSerializable(ARG_USER);

        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        FlurryAgent.logEvent("CONVERSATION-SHOWN");

        // These casts throw ClassCastException if the host activity does not implement all three
        // interfaces.
        mCallbacks = (Callbacks) activity;
        mUserProfileClickListener = (UserProfileClickListener) activity;
        mPhotoGalleryClickListener = (PhotoGalleryClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that sends, upload responses and profile clicks arriving after detach are
        // skipped by the null checks elsewhere.
        mCallbacks = null;
        mUserProfileClickListener = null;
        mPhotoGalleryClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar ab = ((ActionBarActivity) getActivity()).getSupportActionBar();
        ab.setTitle(mUser.getNickname());

        // Polling runs only between onResume and onPause, so hidden chats are not refreshed.
        schedulePolling();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Marks this user's chat row as read in the content provider every time the fragment
        // starts.
        Uri itemUri = ChatContract.getItemContentUri(mUser.getId());
        ContentValues cv = ContentValuesFactory.markChatAsRead();
        getActivity().getContentResolver().update(itemUri, cv, null, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtil.hideSoftKeyboard(getActivity(), mMessageView);
        stopPolling();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves the newest message as the chat's last message so other screens reading the
        // provider show it; skipped when nothing has been loaded.
        if (mMessages != null && !mMessages.isEmpty()) {
            Message m = mMessages.get(0);

            Uri itemUri = ChatContract.getItemContentUri(mUser.getId());
            ContentValues cv = ContentValuesFactory.lastMessageUpdate(m);
            getActivity().getContentResolver().update(itemUri, cv, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        mChatView = (ChatView) rootView.findViewById(R.id.chat);
        // JavaScript is enabled because the chat page is script-driven and calls back into the app
        // through the "App" object added below.
        mChatView.getSettings().setJavaScriptEnabled(true);
        mChatView.getSettings().setLoadWithOverviewMode(true);
        mChatView.setHorizontalScrollBarEnabled(false);
        mChatView.setWebChromeClient(new WebChromeClient());
        mChatView.setWebViewClient(new DriveWebViewClient(getActivity(), mChatView, mLoadingView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tells the chat view the page is ready, once the page has finished loading.
                mChatView.setLoadingFinished();
            }
        });
        mChatView.addJavascriptInterface(new JsObject(), "App");

        mMessageForm = rootView.findViewById(R.id.message_form);
        mMessageView = (EditText) rootView.findViewById(R.id.message);
        mSendingShadow = rootView.findViewById(R.id.sending_shadow);
        mSendButton = (ImageButton) rootView.findViewById(R.id.btn_send);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("CONVERSATION-SEND-CLICKED");

                String message = mMessageView.getText().toString();
                // Empty text is ignored. Polling stops until the host answers through
                // onMessageSent or onSendError, which reschedule it; the text is only cleared on
                // success, so a failed message stays editable.
                if (!TextUtils.isEmpty(message) && mCallbacks != null) {
                    mSendingShadow.setVisibility(View.VISIBLE);
                    mCallbacks.onMessageSend(mUser, message);
                    stopPolling();
                }
            }
        });

        mMessageView.addTextChangedListener(mOnTextChanged);

        mLoadingView = (LoadingView) rootView.findViewById(android.R.id.progress);

        rootView.findViewById(R.id.btn_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSendImageFlow();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The static content resolver must be set before any UriImagePath reads image content.
        UriImagePath.setContentResolver(getActivity().getContentResolver());

        // Renders the initial messages only if they came in the arguments; otherwise update
        // renders them later.
        if (mMessages != null) {
            showMessages();
        }

        // Sets the starting enabled state, because the TextWatcher only reacts to later edits.
        mSendButton.setEnabled(!TextUtils.isEmpty(mMessageView.getText()));
        // Started here and stopped either by update or by onRequestFailed.
        mLoadingView.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case R.id.action_profile:
                if (mUserProfileClickListener != null) {
                    mUserProfileClickListener.onUserProfileClick(mUser, null);
                }
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the gallery or camera codes are handled; cancelled picks and
        // other codes fall through to super.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == RequestCodes.GALLERY || requestCode == RequestCodes.CAMERA)) {
            onImageSelected(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Polling stops and the overlay shows before the background decode. A null image path only
     * hides the overlay; otherwise the placeholder is posted to the UI thread while the upload
     * starts from the worker thread.
     */
    private void onImageSelected(final Intent data) {
        stopPolling();
        mSendingShadow.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                mImagePath = ImageUtil.loadImageFromIntent(getActivity(), data, mImageFile, 50);
                if (mImagePath == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mSendingShadow.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSendingImage(mImagePath);
                        }
                    });

                    uploadImage(mImagePath);
                }
            }
        }).start();
    }

    /**
     * Reuses the path and id set by the page's retry call, so the existing image element is marked
     * as sending again instead of adding a new one.
     */
    private void retrySendImage() {

        DPLog.it(LogTags.IMAGES, "Retry send image [%s] id [%s]",
                mImagePath.getUri(), mSendingImageId);

        mSendingShadow.setVisibility(View.VISIBLE);
        mChatView.markImageAsSending(mSendingImageId);
        stopPolling();
        uploadImage(mImagePath);
    }

    /**
     * Each new image gets a random UUID that links the page element, the pending map and the
     * upload result.
     */
    private void showSendingImage(ImagePath imagePath) {
        mSendingImageId = UUID.randomUUID().toString();
        mPendingImages.put(mSendingImageId, imagePath);

        DPLog.it(LogTags.IMAGES, "Sending upload image [%s] id [%s]",
                mImagePath.getUri(), mSendingImageId);

        float imageRatio = 0;
        try {
            InputStream stream = imagePath.getContentStream();
            Bitmap bm = BitmapFactory.decodeStream(stream);
            if (bm != null) {
                // Aspect ratio as width over height, e.g. a 1200x800 bitmap gives 1.5; if decoding
                // fails or throws, the ratio stays 0.
                imageRatio = 1.0f * bm.getWidth() / bm.getHeight();
                bm.recycle();
            }
        } catch (IOException e) {
            DPLog.e(e);
        }

        mChatView.addImageMessage(imagePath.getUri(), mSendingImageId, imageRatio);
    }

    /**
     * The upload carries the session cookie and delivers its callbacks through mHandler. On
     * success the server's image id goes to the host via onImageSend; on failure the error path
     * runs only while the fragment is added.
     */
    private void uploadImage(ImagePath imagePath) {
        DPLog.i("Uploading chat image [%s]", imagePath.getUri());

        new Uploader(
                imagePath,
                ImageType.CHAT,
                0,
                Session.get(getActivity().getApplicationContext()).getCookieString(),
                mHandler,
                new Response.Listener<UploadImageResponse>() {
                    @Override
                    public void onResponse(UploadImageResponse response) {
                        if (mCallbacks != null) {
                            mCallbacks.onImageSend(mUser, response.getId());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), R.string.error_upload, Toast.LENGTH_SHORT).show();
                            onImageSendError();
                        }
                    }
                }
        ).upload();
    }

    /**
     * Clears the current upload state and its pending entry, so this id can no longer be retried,
     * then restarts the polling timer.
     */
    public void onImageSent(){
        mChatView.markImageAsSent(mSendingImageId);
        if (mSendingImageId != null) {
            mPendingImages.remove(mSendingImageId);
        }
        mImageFile = null;
        mSendingImageId = null;
        mImagePath = null;
        mSendingShadow.setVisibility(View.GONE);
        delayPolling();
    }

    /**
     * Leaves mSendingImageId, mImagePath and the pending entry intact so the page can offer a
     * retry for this image.
     */
    public void onImageSendError(){
        mChatView.markImageAsError(mSendingImageId);
        mSendingShadow.setVisibility(View.GONE);
        delayPolling();
    }

    private void startSendImageFlow() {
        final String[] photoSources = new String[]{getString(R.string.photo_source_camera), getString(R.string.photo_source_gallery)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, photoSources);

        new AlertDialog.Builder(getActivity()).setAdapter(adapter, new DialogInterface.OnClickListener() {

            // Positions match the order of photoSources: camera first, then gallery.
            private final int POS_CAMERA = 0;

            private final int POS_GALLERY = 1;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case POS_CAMERA: {
                        final Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            // If the file cannot be created, EXTRA_OUTPUT is added only when
                            // mImageFile is non-null, and the camera is still launched.
                            mImageFile = FileCache.createPostImageFile();
                        } catch (IOException e) {
                            DPLog.e("Error while capturing image");
                            DPLog.e(e);
                        }
                        if (mImageFile != null) {
                            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
                        }
                        startActivityForResult(takePicture, RequestCodes.CAMERA);
                        break;
                    }
                    case POS_GALLERY: {
                        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickPhoto, RequestCodes.GALLERY);
                        break;
                    }
                }
                dialog.dismiss();
            }
        })
                .setTitle(R.string.photo_source_dialog_title)
                .show();
    }

    /**
     * Removes every pending post of the refresh runnable, whether it came from schedulePolling or
     * from the runnable rescheduling itself.
     */
    private void stopPolling() {
        DPLog.checkpoint();
        mRefreshHandler.removeCallbacks(mRefreshChatsRunnable);
    }

    /**
     * Adds a post without cancelling an earlier one; callers that may already have one pending use
     * delayPolling instead.
     */
    private void schedulePolling() {
        DPLog.dtrace(3, "Schedule polling");
        mRefreshHandler.postDelayed(mRefreshChatsRunnable, POLLING_DELAY);
    }

    /**
     * Restarts the 15-second wait from now, so a refresh happens a full interval after an image
     * send finishes.
     */
    public void delayPolling() {
        DPLog.checkpoint();
        stopPolling(); //cancel previous schedule
        schedulePolling();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void onMessageSent() {
        mSendingShadow.setVisibility(View.GONE);
        // Clearing the field fires the TextWatcher, which disables the send button again.
        mMessageView.setText("");
        schedulePolling();
    }

    public void onSendError() {
        if (isAdded()) {
            Toast.makeText(getActivity(), R.string.error_message_not_sent, Toast.LENGTH_SHORT).show();
        }
        mSendingShadow.setVisibility(View.GONE);
        schedulePolling();
    }

    /**
     * Synchronized with update so a full reload never runs while the message list is being
     * changed.
     */
    public synchronized void showMessages() {
        mChatView.loadMessages(mMessages, mBaseUrls);
    }

    public void showNewMessages(List<Message> newMessages) {
        mChatView.addMessages(newMessages, mBaseUrls);
    }

    /**
     * The first response sets up all state and the form's visibility. Later ones are added at the
     * front one by one, so a response [a, b] becomes [b, a, ...older] in the list, while the view
     * gets them in response order.
     */
    public synchronized void update(ChatResponse response) {
        if (mMessages == null) {
            mMessages = new CopyOnWriteArrayList<Message>(response.getMessages());
            mBaseUrls = response.getBaseUrls();
            mCanPost = response.canPost();
            showMessages();
            mMessageForm.setVisibility(mCanPost ? View.VISIBLE : View.GONE);
        } else {
            for (Message m : response.getMessages()) {
                mMessages.add(0, m);
            }
            showNewMessages(response.getMessages());
        }

        mLoadingView.stop();
    }

    public boolean isWithUser(long userId) {
        return userId == mUser.getId();
    }

    /**
     * Rebuilds a response from the current user, posting permission and messages so the host can
     * keep the conversation state.
     */
    public ChatResponse getResponse() {
        return new ChatResponse(mUser, mCanPost, mMessages);
    }

    @Override
    public void onRequestFailed() {
        mLoadingView.stop();
    }

    /**
     * Methods are called by the page script on the WebView's own thread rather than the UI thread,
     * so UI work is moved with runOnUiThread.
     */
    private class JsObject {

        @JavascriptInterface
        public void onRetrySendImage(final String src, final String id) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or unknown id, for example one already sent, is logged and ignored.
                    ImagePath imagePath = id == null ? null : mPendingImages.get(id);
                    if (imagePath == null) {
                        DPLog.it(LogTags.IMAGES, "Unknown image to retry [%s] id [%s]", src, id);
                        return;
                    }

                    mSendingImageId = id;
                    mImagePath = imagePath;

                    retrySendImage();
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(String src, boolean isLandscape) {
            DPLog.d("click on image src=[%s], isLandscape=[%s]", src, isLandscape);
            // Forwards the page's image click to the host to show the image full size.
            mPhotoGalleryClickListener.onOpenFullImage(src, isLandscape);
        }
    }

    /**
     * Asks the listener to refresh this chat and then posts itself again, giving a poll every
     * POLLING_DELAY until stopPolling removes it.
     */
    private Runnable mRefreshChatsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(ChatFragment.this);
            }

            schedulePolling();
        }
    };

    /**
     * Keeps the send button enabled only while the message field holds text.
     */
    private TextWatcher mOnTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSendButton.setEnabled(!TextUtils.isEmpty(mMessageView.getText()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Implemented by the host activity, which performs the network send and then calls this
     * fragment's result methods.
     */
    public interface Callbacks {
        void onMessageSend(User user, String message);

        void onImageSend(User user, String imageId);
    }

}
