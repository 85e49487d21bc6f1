/*
 * Shows one post in a web view by filling HTML templates from assets with the post's title,
 * content, author name and colour, and like and follow buttons. Taps on images, the like button,
 * the author and the follow toggle come back from page script through an object exposed as "App".
 * The fragment starts with only the post from its arguments. populate later takes the full
 * response, replaces mPost and reads the subscription state. showPostError instead renders a
 * fallback from the argument post alone. Like and follow state is checked against MarksUtil, and
 * updateMarks replays changes made elsewhere when the kept root view is shown again. Full-screen
 * video is moved into a separate container while the web view is hidden.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.BasePost;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.CommentTargetType;
import com.cysaria.api.model.PostType;
import com.cysaria.api.model.SubscriptionTarget;
import com.cysaria.api.model.User;
import com.cysaria.api.response.ReadPostResponse;
import com.cysaria.content.MarksUtil;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.CommentsClickListener;
import com.cysaria.ui.event.SubscriptionChangedListener;
import com.cysaria.ui.event.SubscriptionErrorListener;
import com.cysaria.ui.view.PostCommentsView;
import com.cysaria.util.LogTags;
import com.cysaria.util.Session;
import com.cysaria.util.ShareHelper;
import com.cysaria.util.html.HtmlUtil;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ReadPostFragment extends WebFragment implements SubscriptionErrorListener {

  /**
   * The host activity must implement this, because onAttach casts the activity to it and fails
   * with ClassCastException otherwise.
   */
  public interface Callbacks {
    void onPostImageClick(String imageSrc);

    void onPostLike(ReadPostFragment fragment, BasePost post);
  }

  /**
   * Key under which newInstance stores the post and onCreate reads it back.
   */
  private static final String ARG_POST = "post";

  /**
   * Holds the argument post from onCreate until populate replaces it with the response post, so
   * handlers running after loading see server data.
   */
  private BasePost mPost;

  MenuItem mCommentsMenuItem;
  private PostCommentsView mPostCommentsView;

  /**
   * Follow state the page currently shows. It is set from the response in populate, changed by the
   * page toggle in performCheckedChanged, flipped back by onSubscriptionError and compared in
   * updateMarks.
   */
  private boolean mIsSubscribed;
  /**
   * Stays null until populate runs. updateMarks then does nothing, and onAuthorClick falls back to
   * the argument post.
   */
  private ReadPostResponse mData;
  private MarksUtil mMarksUtil = MarksUtil.getInstance();

  private CarProfileClickListener mCarProfileClickListener;
  private SubscriptionChangedListener mSubscriptionChangedListener;
  private CommentsClickListener mCommentsClickListener;
  private Callbacks mCallbacks;
  private FrameLayout mVideoContainerView;
  private WebChromeClient.CustomViewCallback mCustomViewCallback;
  private View mCustomView;

  /**
   * Static, so each template is read from assets once per process and shared by every instance. It
   * is loaded lazily because mAssetManager is set only in onAttach.
   */
  private static String mContentFormat;
  private static String mButtonsFormat;
  private AssetManager mAssetManager;


  public ReadPostFragment() {
  }

  public static ReadPostFragment newInstance(BasePost post) {
    Bundle arguments = new Bundle();
    arguments.putSerializable(ARG_POST, post);

    ReadPostFragment fragment = new ReadPostFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_post;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    DPLog.checkpoint();
    // Each cast throws ClassCastException if the activity lacks that interface.
    mCarProfileClickListener = (CarProfileClickListener) activity;
    mSubscriptionChangedListener = (SubscriptionChangedListener) activity;
    mCommentsClickListener = (CommentsClickListener) activity;
    mCallbacks = (Callbacks) activity;

    mAssetManager = activity.getAssets();

    // An anonymous HashMap subclass with an instance initializer builds the one-entry parameter
    // map. getActivity already returns the activity here because super.onAttach has run.
    FlurryAgent.logEvent("BLOGPOST-SHOWN", new HashMap<String, String>() {
        {
          put("logged_in", String.valueOf(Session.get(getActivity().getApplicationContext()).isLoggedIn()));
        }
      });
  }

  @Override
  public void onDetach() {
    // Puts the portrait lock back in case a full-screen video unlocked orientation and was never
    // hidden.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onDetach();
    DPLog.checkpoint();
    mCarProfileClickListener = null;
    mSubscriptionChangedListener = null;
    mCommentsClickListener = null;
    // Replaces the post page with a blank one when the fragment leaves its activity.
    mWebView.loadUrl("about:blank");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPost = (BasePost) getArguments().getSerializable(ARG_POST);
    setHasOptionsMenu(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.read_post_ab_title);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When the fragment comes back from the back stack, the same root view is reused. It is
    // removed from its old parent so it can be added again, and updateMarks applies likes and
    // follows changed while another screen was shown.
    if (mRootView != null) {
      ViewGroup p = (ViewGroup) mRootView.getParent();
      if (p != null) {
        p.removeView(mRootView);

        DPLog.dt(LogTags.MARKS, "Subscribed: %s", mIsSubscribed);
        updateMarks();
      }
    } else {
      // The base class inflates getLayoutResId into mRootView, which the next line reads.
      super.onCreateView(inflater, container, savedInstanceState);
      mVideoContainerView = (FrameLayout) mRootView.findViewById(R.id.video_container);
    }
    return mRootView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.read_post, menu);

    // Passes the post's own count as the second argument, so the counter has a value before any
    // response arrives.
    int commentsCount = MarksUtil.getInstance().getPostCommentsCount(mPost.getId(), mPost.getCommentsCount());
    mPostCommentsView = new PostCommentsView(getActivity(), commentsCount);
    final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
      ActionBar.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.RIGHT;
    mPostCommentsView.setLayoutParams(layoutParams);
    mPostCommentsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FlurryAgent.logEvent("BLOGPOST-COMMENT-CLICKED");
        if (mCommentsClickListener != null) {
          // USER_POST is the default. The switch only maps COMMUNITY and CAR, so every other post
          // type opens user-post comments.
          CommentTargetType targetType = CommentTargetType.USER_POST;

          switch (mPost.getPostType()) {
            case COMMUNITY:
              targetType = CommentTargetType.COMMUNITY_POST;
              break;

            case CAR:
              targetType = CommentTargetType.CAR_POST;
              break;
          }

          long targetId = mPost.getId();
          mCommentsClickListener.onCommentsClick(targetType, targetId, mPost.getCommentsCount(), true);
        }
      }
    });

    mCommentsMenuItem = menu.findItem(R.id.action_post_comments);

    // When comments are disallowed, the item gets no counter view.
    if (!mPost.areCommentsAllowed()) {
      mCommentsMenuItem.setVisible(false);
    } else {
      mCommentsMenuItem.setActionView(mPostCommentsView);
      mCommentsMenuItem.expandActionView();
    }

    // This runs after the branch above, so the item's final visibility depends only on
    // isReasonable.
    mCommentsMenuItem.setVisible(mPost.isReasonable());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    if (item.getItemId() == R.id.action_share) {
      // Example: a post titled My car shares the text "My car" followed by a space and the post's
      // URL.
      ShareHelper.share(this, String.format("\"%s\" %s", mPost.getTitle(), mPost.getUrl(getResources())));
    } else {
      result = false;
    }
    return result;
  }

  /**
   * Compares the server state in mData with MarksUtil. A like that is now present but was absent
   * on the server is replayed with post.like(); an unlike is never replayed. Car posts use
   * mIsSubscribed as the fallback for the follow lookup, and others use the response flag. The
   * page is updated only when the result differs from mIsSubscribed, and storing it makes a second
   * call with nothing new do nothing.
   */
  private void updateMarks() {
    if (mData == null || mData.getPost() == null) {
      return;
    }

    DPLog.dt(LogTags.MARKS, "Post was liked: [%s], now liked: [%s]", mData.getPost().isLiked(),
      mMarksUtil.isLiked(mData.getPost()));

    if (!mData.getPost().isLiked() && mMarksUtil.isLiked(mData.getPost())) {
      mWebView.execJs("post.like()");
    }

    boolean isNowSubscribed;
    if (mData.getPost().getPostType() == PostType.CAR) {
      long carId = mData.getPost().getCarId();
      isNowSubscribed = mMarksUtil.isCarSubscribed(carId, mIsSubscribed);
      DPLog.dt(LogTags.MARKS, "Car [%d] was followed: [%s], now followed: [%s]", carId, mIsSubscribed, isNowSubscribed);

    } else {
      long userId = mData.getPost().getUserId();
      isNowSubscribed = mMarksUtil.isUserSubscribed(userId, mData.isSubscribed());
      DPLog.dt(LogTags.MARKS, "User [%d] was followed: [%s], now followed: [%s]", userId, mIsSubscribed, isNowSubscribed);
    }

    boolean isSubscriptionChanged = mIsSubscribed != isNowSubscribed;

    if (isSubscriptionChanged) {
      mWebView.execJs(String.format("post.setSubscription(%s)", isNowSubscribed));
      mIsSubscribed = isNowSubscribed;
    }
  }

  /**
   * The cache stays empty while loadHtmlTemplate returns null, so a later call tries the load
   * again.
   */
  private void loadContentFormatIfNeeded() {
    if (mContentFormat == null) {
      mContentFormat = HtmlUtil.loadHtmlTemplate(mAssetManager, "post.html");
    }
  }

  private void loadButtonsFormatIfNeeded() {
    if (mButtonsFormat == null) {
      mButtonsFormat = HtmlUtil.loadHtmlTemplate(mAssetManager, "post_buttons.html");
    }
  }

  /**
   * Renders only from the argument post. The buttons and the follow and liked texts are empty
   * strings, so the page has no like or follow controls, and the comment counter is hidden.
   */
  public void showPostError() {
    loadContentFormatIfNeeded();

    String nickname = "";
    String nicknameColor = "#20509C";

    PostType postType = mPost.getPostType();
    // Car posts show the car's name HTML, or nothing if the car is missing. Other posts use the
    // user's nickname and non-empty colour, or the "somebody" string when there is no user.
    if (postType == PostType.CAR) {
      Car car = mPost.getCar();
      if (car != null) {
        nickname = mPost.getCar().getNameHtml();
      }
    } else {
      User user = mPost.getUser();
      if (user != null) {
        nickname = user.getNickname();
        if (!TextUtils.isEmpty(user.getColor())) {
          nicknameColor = user.getColor();
        }
      } else {
        nickname = getString(R.string.somebody);
      }
    }

    // Arguments fill the template's placeholders in position order, the same order populate uses.
    // Here the content is wrapped in a text div, while populate passes it unwrapped.
    String htmlText = String.format(mContentFormat,                   // format
      mPost.getTitle(),                                               // title
      String.format("<div class=\"text\"><p>%s</p></div>", mPost.getContent()),   // content
      nickname,                                                       // user nickname
      nicknameColor,                                                  // user nickname color
      "",                                                             // buttons
      "",                                                             // followed text
      "",                                                             // not followed text
      ""
      // liked button text
    );

    mWebView.loadHtml(htmlText);

    if (mPostCommentsView != null) {
      mPostCommentsView.setVisibility(View.GONE);
    }
  }

  /**
   * The response is stored before the isAdded check, so a fragment that is not added still keeps
   * it for updateMarks and onAuthorClick but renders nothing. Rendering needs onCreateOptionsMenu
   * to have run first, because the counter view and the menu item are used directly.
   */
  public void populate(ReadPostResponse readPostResponse) {
    mData = readPostResponse;

    if (!isAdded()) {
      return;
    }

    loadContentFormatIfNeeded();
    loadButtonsFormatIfNeeded();

    mIsSubscribed = readPostResponse.isSubscribed();
    mPost = readPostResponse.getPost();
    mPostCommentsView.setCommentsCount(mPost.getCommentsCount());
    mCommentsMenuItem.setVisible(true);

    String nickname;
    String nicknameColor = "#20509C";

    // USER and COMMUNITY posts take the author from the response user. Any other type is shown
    // with the response car's name and the default colour.
    if ((mPost.getPostType() == PostType.USER) || (mPost.getPostType() == PostType.COMMUNITY)) {
      User user = readPostResponse.getUser();
      nickname = user.getNickname();

      if (!TextUtils.isEmpty(user.getColor())) {
        nicknameColor = user.getColor();
      }
    } else {
      nickname = readPostResponse.getCar().getNameHtml();
    }

    String btnSubscribedText = getString(R.string.author_followed);
    String btnUnSubscribedText = getString(R.string.author_not_followed);
    Session session = Session.get(getActivity().getApplicationContext());
    // Buttons appear only when someone is logged in and did not write the post; otherwise the page
    // gets an empty string. Example: a liked post whose author is followed fills the button
    // template with "like_checked", the liked label, "subscribed" and the followed text.
    String htmlButtons = session.isLoggedIn() && (!session.isMe(mPost.getUserId()))
      ? String.format(mButtonsFormat,
      mMarksUtil.isLiked(mPost) ? "like_checked" : "like_unchecked",
      getString(mMarksUtil.isLiked(mPost) ? R.string.liked : R.string.like),
      mIsSubscribed ? "subscribed" : "unsubscribed",
      mIsSubscribed ? btnSubscribedText : btnUnSubscribedText
    )
      : "";

    // Both follow labels and the liked label are passed as well, not just the ones the buttons
    // show, so the page has the texts for either state.
    String htmlText = String.format(mContentFormat,
      mPost.getTitle(),
      mPost.getContent(),
      nickname,
      nicknameColor,
      htmlButtons,
      btnSubscribedText,
      btnUnSubscribedText,
      getString(R.string.liked)
    );

    mWebView.loadHtml(htmlText);
  }

  /**
   * Registered as "App" in setupWebView. Methods marked JavascriptInterface are called on a
   * WebView background thread, which is why the handlers that touch views or dialogs post to
   * runOnUiThread.
   */
  private class JsObject {
    @JavascriptInterface
    public void onImageClick(final String src, final boolean isLandscape) {
      DPLog.d("click on image src=[%s], isLandscape=[%s]", src, isLandscape);
      mCallbacks.onPostImageClick(src);
    }

    @JavascriptInterface
    public void onLike() {
      // Ignores the tap when the server or MarksUtil already records a like, so a second tap sends
      // no new request. The count and the mark change only later, in onPostLiked.
      if (!mPost.isLiked() && !mMarksUtil.isLiked(mPost)) {
        FlurryAgent.logEvent("BLOGPOST-LIKE-CLICKED");
        DPLog.it(LogTags.WEBVIEW, "onLike");
        if (mCallbacks != null) {
          mCallbacks.onPostLike(ReadPostFragment.this, mPost);
        }
      }
    }

    @JavascriptInterface
    public void onAuthorClick() {
      DPLog.it(LogTags.WEBVIEW, "onAuthorClick");

      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Prefers the response's car or user over the argument post's. Without a response, the
          // user's base URLs are passed as null.
          switch (mPost.getPostType()) {
            case CAR:
              if (mCarProfileClickListener != null) {
                if (mData != null) {
                  mCarProfileClickListener.onCarProfileClick(mData.getCar());
                } else {
                  mCarProfileClickListener.onCarProfileClick(mPost.getCar());
                }
              }

              break;

            case USER:
            case COMMUNITY:
              if (mUserProfileClickListener != null) {
                if (mData != null) {
                  mUserProfileClickListener.onUserProfileClick(mData.getUser(), mData.getBaseUrls());
                } else {
                  mUserProfileClickListener.onUserProfileClick(mPost.getUser(), null);
                }
              }

              break;
          }
        }
      });
    }

    /**
     * Records the new state first, so onSubscriptionError can invert it if the request fails. User
     * and community posts follow the author's user id; any other type follows the car id. Passing
     * this fragment routes failures back to onSubscriptionError.
     */
    private void performCheckedChanged(boolean isChecked) {
      mIsSubscribed = isChecked;
      SubscriptionTarget subscriptionTarget;
      long targetId;

      if ((mPost.getPostType() == PostType.USER) || (mPost.getPostType() == PostType.COMMUNITY)) {
        subscriptionTarget = SubscriptionTarget.USER;
        targetId = mPost.getUserId();
      } else {
        subscriptionTarget = SubscriptionTarget.CAR;
        targetId = mPost.getCarId();
      }

      mSubscriptionChangedListener.onSubscriptionChanged(
        subscriptionTarget,
        mIsSubscribed,
        targetId,
        null,
        false,
        ReadPostFragment.this
      );
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onSubscriptionChanged(final boolean isChecked) {
      DPLog.it(LogTags.WEBVIEW, "onSubscriptionChanged");

      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          FlurryAgent.logEvent("BLOGPOST-SUBSCRIBE-CLICKED");

          // Unfollowing asks for confirmation in a dialog that cannot be cancelled, so one button
          // must be pressed. The negative button sets the page toggle back to followed. Following
          // is applied at once.
          if (!isChecked) {
            new AlertDialog
              .Builder(ReadPostFragment.this.getActivity())
              .setCancelable(false)
              .setMessage(R.string.are_you_sure)
              .setPositiveButton(R.string.unfollow_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  performCheckedChanged(false);
                  dialog.dismiss();
                }
              }).setNegativeButton(R.string.unfollow_no, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                mWebView.execJs("post.setSubscription(true)");
                dialog.dismiss();
              }
            }).show();
          } else {
            performCheckedChanged(true);
          }
        }
      });
    }
  }

  /**
   * Besides the base setup, this exposes JsObject to page script and installs a chrome client that
   * moves full-screen video out of the web view.
   */
  @Override
  protected void setupWebView() {
    super.setupWebView();
    mWebView.addJavascriptInterface(new JsObject(), "App");
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

        DPLog.checkpoint();
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
          callback.onCustomViewHidden();
          return;
        }

        // Keeps the view and its callback so onHideCustomView can remove the view and notify the
        // web view. Orientation is unlocked so the video can rotate; hiding it restores portrait.
        mCustomView = view;
        mCustomViewCallback = callback;

        mWebView.setVisibility(View.GONE);
        mVideoContainerView.addView(view);
        mVideoContainerView.setVisibility(View.VISIBLE);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }

      @Override
      public void onHideCustomView() {
        if (mCustomView != null) {
          mVideoContainerView.removeView(mCustomView);
          mCustomViewCallback.onCustomViewHidden();

          // Show the content view.
          mCustomView = null;
          mWebView.setVisibility(View.VISIBLE);
          mVideoContainerView.setVisibility(View.GONE);

          // The activity may already be gone if hiding happens after detach.
          Activity activity = getActivity();
          if (activity != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          }
        }
      }
    });
  }

  /**
   * Called after a failed follow request. Example: tapping follow sets mIsSubscribed to true; the
   * error turns it back to false and the page toggle is set to false.
   */
  @Override
  public void onSubscriptionError() {
    mIsSubscribed = !mIsSubscribed;
    mWebView.execJs(String.format("post.setSubscription(%s)", mIsSubscribed));
  }

  public void cancelPostLike() {

  }

  /**
   * After a successful like, this raises the local count by one, records the like in MarksUtil so
   * onLike and updateMarks see it, and marks the page button.
   */
  public void onPostLiked() {
    mPost.setLikesCount(mPost.getLikesCount() + 1);
    mMarksUtil.addLike(mPost.getId());
    mWebView.execJs("post.like()");
  }
}
