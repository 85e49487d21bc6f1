/*
 * Shows a comment thread as generated HTML in a WebView, lets a logged-in user post comments or
 * replies, and loads more pages when the page reports it has scrolled to the bottom. The factory
 * methods pack the target and mode into the argument Bundle, onCreate unpacks it, and
 * onActivityCreated works out pixel sizes and then either renders data it was given or shows the
 * refreshing state. The hosting activity must implement Callbacks, CarProfileClickListener and
 * PostClickListener. It does the network work and reports back through populate, appendComments,
 * onCommentAdded and the failure methods. Page JavaScript reaches the fragment through the "App"
 * interface, and that work is posted to mHandler; both paths read the shared mData.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.BasePost;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Comment;
import com.cysaria.api.model.CommentContext;
import com.cysaria.api.model.CommentTargetType;
import com.cysaria.api.model.PostType;
import com.cysaria.api.model.User;
import com.cysaria.api.response.CommentsResponse;
import com.cysaria.content.MarksUtil;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.PostClickListener;
import com.cysaria.ui.util.DriveWebViewClient;
import com.cysaria.ui.util.ValidationHelper;
import com.cysaria.util.JsObject;
import com.cysaria.util.LogTags;
import com.cysaria.util.ScreenUtil;
import com.cysaria.util.Session;
import com.cysaria.util.html.CommentsTreeDimenHolder;
import com.cysaria.util.html.HtmlUtil;
import com.flurry.android.FlurryAgent;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentsTreeFragment extends WebFragment {

	/**
	 * The attaching activity must implement this, because onAttach casts to it without checking.
	 */
	public interface Callbacks {
		/**
		 * anchorId is the selected comment, or failing that the target comment, or null when
		 * neither is set.
		 */
		void onCommentAdd(CommentsTreeFragment fragment, CommentTargetType targetType,
				long targetId, Long anchorId, String text);

		/**
		 * order is mData's last comment order, used as a cursor, and desc carries mReverse.
		 */
		void onRequestMoreComments(CommentsTreeFragment fragment, CommentTargetType targetType,
				long targetId, long order, boolean desc);
	}

	private static final String ARG_SOURCE = "source";
	private static final String ARG_LOGGED_IN = "logged_in";
	private static final String ARG_CURRENT_USER_ID = "current_user_id";
	private static final String ARG_TARGET_TYPE = "target_type";
	private static final String ARG_TARGET_ID = "target_id";
	private static final String ARG_TOTAL_COMMENTS_COUNT = "total_comments_count";
	private static final String ARG_TARGET_COMMENT_ID = "comment_id";
	private static final String ARG_REVERSE = "reverse";
	private static final String ARG_REFRESH_ON_SCROLL = "refresh_on_scroll";
	/**
	 * Only createAsList sets this, so in flow mode mData stays null until populate is called.
	 */
	private static final String ARG_DATA = "data";

	private Serializable mSource;
	private boolean mIsLoggedIn;
	private CommentTargetType mTargetType;
	private long mTargetId;
	private int mTotalCommentsCount;
	/**
	 * This is -1 in flow mode. When it is positive the message form starts hidden and replies
	 * default to this comment.
	 */
	private long mTargetCommentId;
	private boolean mReverse;
	private boolean mRefreshOnScroll;
	private long mCurrentUserId;

	private CommentsTreeDimenHolder mCommentsTreeDimenHolder;

	private Handler mHandler = new Handler();

	private EditText mMessageView;
	private ImageButton mSendButton;
	private View mSendingShadow;
	private View mMessageForm;

	private Callbacks mCallbacks;

	/**
	 * Set by a click on a comment in the page, and cleared when the keyboard closes.
	 */
	private Long mSelectedCommentId;
	private CommentsResponse mData;

	private AssetManager mAssetManager;
	private Session mSession;

	/**
	 * Inferred in the WebView layout listener from the view getting shorter, not asked of the
	 * input method.
	 */
	private boolean mKeyboardShown = false;

	private PostClickListener mPostClickListener;
	private CarProfileClickListener mCarProfileClickListener;

	/**
	 * The target type is stored as its code string and turned back into the enum by
	 * CommentTargetType.from in onCreate.
	 */
	private static CommentsTreeFragment newInstance(Serializable source, boolean isLoggedIn,
			CommentTargetType targetType, long targetId, long currentUserId,
			int totalCommentsCount, long targetCommentId, boolean reverse, boolean refreshOnScroll) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_SOURCE, source);
		args.putBoolean(ARG_LOGGED_IN, isLoggedIn);
		args.putString(ARG_TARGET_TYPE, targetType.code);
		args.putLong(ARG_TARGET_ID, targetId);
		args.putLong(ARG_CURRENT_USER_ID, currentUserId);
		args.putInt(ARG_TOTAL_COMMENTS_COUNT, totalCommentsCount);
		args.putLong(ARG_TARGET_COMMENT_ID, targetCommentId);
		args.putBoolean(ARG_REVERSE, reverse);
		args.putBoolean(ARG_REFRESH_ON_SCROLL, refreshOnScroll);
		CommentsTreeFragment fragment = new CommentsTreeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * There is no source object, so the source menu item is never shown. The target comment is -1
	 * and scroll paging is on.
	 */
	public static CommentsTreeFragment createAsFlow(boolean isLoggedIn,
			CommentTargetType targetType, long targetId, long currentUserId,
			int totalCommentsCount, boolean reverse) {
		return newInstance(null, isLoggedIn, targetType, targetId, currentUserId,
				totalCommentsCount, -1, reverse, true);
	}

	/**
	 * Builds the menu's source object from the target type. Any type not in the switch leaves
	 * source null, so no menu item appears. The total count is set to the size of the loaded list
	 * and scroll paging is off, so the page never asks for more. cc.getTargetComment() must not be
	 * null.
	 */
	public static CommentsTreeFragment createAsList(Session session, CommentContext cc, CommentsResponse data) {
		Serializable source = null;
		CommentTargetType targetType = cc.getTargetType();
		long targetId = cc.getTargetId();
		switch (targetType) {
		case CAR:
			source = new Car(targetId);
			break;
		case USER_POST:
			source = new BasePost(targetId, PostType.USER);
			break;
		case CAR_POST:
			source = new BasePost(targetId, PostType.CAR);
			break;
		case COMMUNITY_POST:
			source = new BasePost(targetId, PostType.COMMUNITY);
			break;
		}
		CommentsTreeFragment ctf = newInstance(source, session.isLoggedIn(), cc.getTargetType(),
				cc.getTargetId(), session.getUserId(), data.getComments().size(), cc
						.getTargetComment().getId(), false, false);
		// The data goes into the same Bundle after creation so that onCreate can read it back.
		ctf.getArguments().putSerializable(ARG_DATA, data);
		return ctf;
	}

	private MarksUtil mMarksUtil = MarksUtil.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		mSource = args.getSerializable(ARG_SOURCE);
		mIsLoggedIn = args.getBoolean(ARG_LOGGED_IN);
		mTargetType = CommentTargetType.from(args.getString(ARG_TARGET_TYPE));
		mTargetId = args.getLong(ARG_TARGET_ID);
		mCurrentUserId = args.getLong(ARG_CURRENT_USER_ID);
		mTotalCommentsCount = args.getInt(ARG_TOTAL_COMMENTS_COUNT);
		mReverse = args.getBoolean(ARG_REVERSE);
		mRefreshOnScroll = args.getBoolean(ARG_REFRESH_ON_SCROLL);
		mTargetCommentId = args.getLong(ARG_TARGET_COMMENT_ID);
		mData = (CommentsResponse) args.getSerializable(ARG_DATA);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mSession = Session.get(activity.getApplicationContext());
		FlurryAgent.logEvent("COMMENT_CONTEXT-SHOWN");
		mCallbacks = (Callbacks) activity;
		mCarProfileClickListener = (CarProfileClickListener) activity;
		mPostClickListener = (PostClickListener) activity;
		mAssetManager = activity.getAssets();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		if (mSource != null) {
			inflater.inflate(R.menu.comments, menu);
			MenuItem item = menu.findItem(R.id.action_source);
			item.setTitle(mTargetType == CommentTargetType.CAR ? R.string.action_source_car
					: R.string.action_source_post);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_source) {
			if (mTargetType == CommentTargetType.CAR) {
				// These casts match the objects createAsList builds: a Car for CAR targets, a
				// BasePost for the other types it handles.
				mCarProfileClickListener.onCarProfileClick((Car) mSource);
			} else {
				mPostClickListener.onPostClick((BasePost) mSource);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_comments_tree;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		mMessageForm = rootView.findViewById(R.id.message_form);
		mMessageView = (EditText) rootView.findViewById(R.id.message);
		// Both form views were looked up before this removal, so the fields stay non-null
		// whichever child is removed. onActivityCreated uses mMessageView without a check.
		if (!mIsLoggedIn) {
			rootView.removeViewAt(0);
		}
		mSendingShadow = rootView.findViewById(R.id.sending_shadow);
		mSendButton = (ImageButton) rootView.findViewById(R.id.send);

		// Opening on a specific comment hides the form until a comment is clicked.
		if (isMessageFormHiddenByDefault()) {
			mMessageForm.setVisibility(View.GONE);
		}

		if (mIsLoggedIn) {
			mSendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FlurryAgent.logEvent("COMMENTS-SAY-CLICKED");
					if (ValidationHelper.checkLength(getActivity(), mMessageView, 5, 10240,
							R.string.error_comment_length)) {
						ScreenUtil.hideSoftKeyboard(getActivity(), mMessageView);
						// The shadow stays visible until onCommentAdded or onAddCommentFailed
						// hides it.
						mSendingShadow.setVisibility(View.VISIBLE);
						Long commentId = mSelectedCommentId;
						// Example: with no selection and a target comment of 42, the reply goes to
						// 42. In flow mode the target is -1, so commentId stays null and the
						// comment is top-level.
						if (commentId == null && mTargetCommentId > 0) {
							commentId = mTargetCommentId;
						}
						if (mCallbacks != null) {
							mCallbacks.onCommentAdd(CommentsTreeFragment.this, mTargetType, mTargetId,
									commentId, mMessageView.getText().toString());
						}
					}
				}
			});

			mMessageView.addTextChangedListener(mOnTextChanged);
			// Sets the starting state to match any text already in the field. mOnTextChanged keeps
			// it in step after that.
			mSendButton.setEnabled(!TextUtils.isEmpty(mMessageView.getText()));
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		ActionBarActivity activity = (ActionBarActivity) getActivity();
		activity.getSupportActionBar().setTitle(R.string.comments_ab_title);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int baseMarginDpi = getResources().getDimensionPixelSize(R.dimen.comment_padding);
		// One tenth of the screen width in pixels. For example, 1080 gives 108, and the left
		// margin is the comment padding plus 108. The values are pixels despite the Dpi names.
		int avatarSizeDpi = ScreenUtil.getScreenWidth(getActivity()) / 10;
		int baseLeftMarginDpi = baseMarginDpi + avatarSizeDpi;
		int textSizeDpi = getResources().getDimensionPixelSize(R.dimen.comment_text_size);
		int targetMarkWidthDpi = getResources().getDimensionPixelSize(R.dimen.target_comment_mark_width);
		mCommentsTreeDimenHolder = new CommentsTreeDimenHolder(avatarSizeDpi, baseLeftMarginDpi,
				baseMarginDpi, textSizeDpi, targetMarkWidthDpi, ScreenUtil.getScreenWidth(getActivity()));

		setupWebView();

		mWebView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// A change in bottom is read as the keyboard opening (the view gets shorter, e.g.
				// 1800 to 1000) or closing.
				if (oldBottom != bottom) {
					mKeyboardShown = oldBottom > bottom;
					if (mKeyboardShown) {
						highlightSelectedComment();
					} else {
						// After the keyboard closes, the next send falls back to the target
						// comment or goes top-level.
						mSelectedCommentId = null;
						mWebView.execJs("comments.unHighlight()");
						if (isMessageFormHiddenByDefault()) {
							// Hiding is posted so that it does not change visibility inside the
							// layout callback itself.
							mMessageForm.post(new Runnable() {
								@Override
								public void run() {
									mMessageForm.setVisibility(View.GONE);
								}
							});
						}
					}
				}

			}
		});

		mMessageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, final boolean hasFocus) {
				// Posted and guarded by isAdded because the fragment may be detached by the time
				// the runnable runs.
				mMessageView.post(new Runnable() {
					@Override
					public void run() {
						if (hasFocus && isAdded()) {
							InputMethodManager imm =
									(InputMethodManager) getActivity().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(mMessageView, InputMethodManager.SHOW_IMPLICIT);
						}
					}
				});
			}
		});

		// List mode renders at once. Flow mode waits for the host to call populate.
		if (mData != null) {
			populate(mData);
			restoreScroll();
		} else {
			setRefreshing(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ScreenUtil.hideSoftKeyboard(getActivity(), mMessageView);
	}

	private boolean isMessageFormHiddenByDefault() {
		return mTargetCommentId > 0;
	}

	@Override
	protected void setupWebView() {
		super.setupWebView();

		WebSettings settings = mWebView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(false);

		mWebView.setWebViewClient(new DriveWebViewClient(getActivity(), mWebView, getProgressView()) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every full page load, including the reload that populate triggers.
				disableRefreshOnScrollIfNeeded();
			}
		});

		mWebView.setInitialScale(100);

		JsObject jsObject = new CommentsJsObject().setUserProfileClickListener(
				mUserProfileClickListener);
		// Page scripts call the CommentsJsObject methods through the name "App".
		mWebView.addJavascriptInterface(jsObject, "App");
	}

	public void highlightSelectedComment() {
		if (mSelectedCommentId != null) {
			mWebView.execJs(String.format("comments.highlight(%s)", mSelectedCommentId));
		}
	}

	/**
	 * Page JavaScript calls these methods, so they touch views only through mHandler.post. The
	 * lookups also read mData, so it must already be set.
	 */
	private class CommentsJsObject extends JsObject {

		@JavascriptInterface
		public void onCommentClick(final String idString) {
			DPLog.dt(LogTags.WEBVIEW, "Comment selected: [%s]", idString);
			// This throws NumberFormatException for anything that is not a number; a null id
			// becomes "null" and throws too.
			long commentId = Long.parseLong(String.valueOf(idString));
			// Clicks on the current user's own comments are ignored, so you cannot reply to
			// yourself.
			if (!mData.isCommentFromUser(commentId, mCurrentUserId)) {
				mSelectedCommentId = commentId;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mMessageForm.setVisibility(View.VISIBLE);
						// If the keyboard is already open, no layout change will follow, so
						// highlight now. Otherwise focusing opens it, and the layout listener then
						// highlights.
						if (mKeyboardShown) {
							highlightSelectedComment();
						} else {
							mMessageView.requestFocus();
						}
					}
				});
			}
		}

		@JavascriptInterface
		public void onScrolledToBottom() {
			// With scroll paging off, the page is just told to stop loading more.
			if (!mRefreshOnScroll) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						disableRefreshOnScroll();
					}
				});
			} else {
				DPLog.dt(LogTags.WEBVIEW, "Request next comments portion");
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCallbacks != null) {
							// The host is expected to answer with appendComments or
							// onRequestMoreCommentsFailed.
							mCallbacks.onRequestMoreComments(CommentsTreeFragment.this, mTargetType, mTargetId,
									mData.getLastCommentOrder(), mReverse);
						}
					}
				});
			}
		}

		@Override
		protected Activity getActivity() {
			return CommentsTreeFragment.this.getActivity();
		}

		@Override
		protected User findUser(long id) {
			return findUser(id, mData.getUsers());
		}

		@Override
		protected ArrayList<String> getBaseUrls() {
			return mData.getBaseUrls();
		}

	}

	/**
	 * This replaces mData and re-renders the whole thread. When the fragment is not added, the
	 * data is stored but nothing is drawn.
	 */
	public void populate(CommentsResponse data) {
		mData = data;
		populate();
	}

	private void populate() {
		if (isAdded()) {
			Session session = Session.get(getActivity().getApplicationContext());
			// mCommentsTreeDimenHolder is created in onActivityCreated, so this render needs that
			// to have run first.
			String html = HtmlUtil.renderCommentsHtml(mAssetManager, session, mData, mTargetCommentId,
					mCommentsTreeDimenHolder);
			mWebView.loadHtml(html);
		}
	}

	private TextWatcher mOnTextChanged = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mSendButton.setEnabled(!TextUtils.isEmpty(mMessageView.getText()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private void disableRefreshOnScrollIfNeeded() {
		// Example: 20 loaded of 57 keeps paging on; 57 of 57, or paging switched off, tells the
		// page to stop.
		DPLog.d("Loaded comments: [%d], total comments [%d]", mData.getComments().size(), mTotalCommentsCount);
		if (!mRefreshOnScroll
				|| (mData.getComments().size() >= mTotalCommentsCount)) {
			disableRefreshOnScroll();
		}
	}

	private void disableRefreshOnScroll() {
		mWebView.execJs("comments.disableLoading()");
	}

	public void appendComments(CommentsResponse data) {
		// The page is merged into mData, but only the new page is rendered and sent to the page.
		mData.append(data);
		String html = HtmlUtil.renderCommentsPageHtml(mAssetManager, mSession, data, mTargetCommentId,
				mCommentsTreeDimenHolder);
		// The HTML is escaped so it fits inside the single-quoted JavaScript string argument.
		mWebView.execJs(String.format("comments.append('%s')", HtmlUtil.escapeHTML(html)));
		mWebView.execJs("comments.hideLoading()");
		disableRefreshOnScrollIfNeeded();
	}

	public void onRequestMoreCommentsFailed() {
		// Only the loading indicator is hidden; mRefreshOnScroll and mData are not changed.
		mWebView.execJs("comments.hideLoading()");
	}

	public void onCommentAdded(Long parentId, Comment comment, Session session) {
		String newCommentHtml = HtmlUtil.renderNewCommentHtml(mAssetManager, comment, session,
				mCommentsTreeDimenHolder);
		// A null parent is sent as 0. The last argument is 1 or 0 for reverse order.
		mWebView.execJs(String.format("comments.insert(%s, '%s', %s)", parentId != null ? parentId
				: 0, HtmlUtil.escapeHTML(newCommentHtml), mReverse ? 1 : 0));
		DPLog.d("Adding comment, reverse %s", mReverse);
		mMessageView.setText("");
		mSendingShadow.setVisibility(View.GONE);
		// refresh mark
		if (mTargetType == CommentTargetType.CAR) {
			// The count comes from mData, which this method does not update, so it does not
			// include the new comment. Community posts update no mark.
			mMarksUtil.incCarCommentsCount(mTargetId, mData.getComments().size());
		} else if (mTargetType == CommentTargetType.USER_POST
				|| mTargetType == CommentTargetType.CAR_POST) {
			mMarksUtil.incPostCommentsCount(mTargetId, mData.getComments().size());
		}
	}

	public void onAddCommentFailed() {
		// The typed text is kept, unlike on success, so it can be sent again.
		mSendingShadow.setVisibility(View.GONE);
	}

}
