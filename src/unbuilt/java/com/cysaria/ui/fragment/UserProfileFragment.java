/*
 * Displays a user's profile as one ListView whose first row is an inflated header (nickname,
 * avatar, follower counts, follow and message buttons), followed by subtitle, car and post rows.
 * The arguments supply an initial User and base URLs, so the header can be drawn at once while the
 * refresh indicator runs. An outside caller later passes a UserProfileResponse to populate(),
 * which stores it in mData, redraws the header, wires click handlers and builds the rows on a
 * background AsyncTask. When that task finishes, its rows replace the adapter's items and the
 * scroll position saved in onPause is restored. Row clicks and the message button are forwarded to
 * the hosting activity, which must implement the car, post and chat listener interfaces.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.CompactPost;
import com.cysaria.api.model.Image;
import com.cysaria.api.model.SubscriptionTarget;
import com.cysaria.api.model.User;
import com.cysaria.api.response.UserProfileResponse;
import com.cysaria.content.SubscriptionStatus;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.ChatClickListener;
import com.cysaria.ui.event.PostClickListener;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.ui.view.CircleParamCountView;
import com.cysaria.ui.view.plates.CarPlate;
import com.cysaria.ui.view.plates.PostPlate;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.FormatHelper;
import com.cysaria.util.ScreenUtil;
import com.cysaria.util.collage.CollageLoader;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserProfileFragment extends BaseProfileFragment implements FragmentWithRequestResult {
    private static final String ARG_BASE_URLS = "base_urls";
    private static final String ARG_USER = "user";
    private static final String ARG_IS_ME = "is_me";
    private static final String ARG_IS_LOGGED_IN = "is_logged_in";

    private UserProfileResponse mData;
    private User mUser;
    private List<String> mInitBaseUrls;
    private View mAboutMeView;
    private boolean mIsMe;
    private int mScrollPosition;
    private int mScrollTop;
    private boolean mIsLoggedIn;

    private CarProfileClickListener mCarProfileClickListener;
    private PostClickListener mPostClickListener;
    private ChatClickListener mChatClickListener;

    protected Button mMessageButton;

    private TextView mNicknameView;
    private TextView mUserInfoView;
    private CircleParamCountView mFollowersCountView;
    private CircleParamCountView mFollowedUsersCountView;
    private CircleParamCountView mFollowedCarsCountView;

    private ImageView mAvatarView;

    private UserContentAdapter mAdapter;
    private CollageLoader mLoader;
    private View mHeaderView;
    private ListView mListView;


    /**
     * Packs the arguments into a Bundle so that onCreate can read them back into fields when the
     * fragment is created or re-created.
     */
    public static UserProfileFragment newInstance(User user, ArrayList<String> initBaseUrls, boolean isMe, boolean
            isLoggedIn) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_USER, user);
        arguments.putStringArrayList(ARG_BASE_URLS, initBaseUrls);
        arguments.putBoolean(ARG_IS_ME, isMe);
        arguments.putBoolean(ARG_IS_LOGGED_IN, isLoggedIn);

        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mUser = (User) arguments.getSerializable(ARG_USER);
        mInitBaseUrls = arguments.getStringArrayList(ARG_BASE_URLS);
        mIsMe = arguments.getBoolean(ARG_IS_ME);
        mIsLoggedIn = arguments.getBoolean(ARG_IS_LOGGED_IN);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent because it is not attached here; the adapter returns this same
        // view as its TYPE_HEADER row at position 0.
        mHeaderView = inflater.inflate(R.layout.merge_user_profile_info, null);
        mNoDataView = mHeaderView.findViewById(R.id.no_data);
        mNicknameView = (TextView) mHeaderView.findViewById(R.id.nickname);
        mAvatarView = (ImageView) mHeaderView.findViewById(R.id.avatar);
        mUserInfoView = (TextView) mHeaderView.findViewById(R.id.user_info);
        mSubscribeButton = (ToggleButton) mHeaderView.findViewById(R.id.btn_follow);
        mMessageButton = (Button) mHeaderView.findViewById(R.id.btn_message);
        mAboutMeView = mHeaderView.findViewById(R.id.about);
        mFollowersCountView = (CircleParamCountView) mHeaderView.findViewById(R.id.followers_count);
        // The followers circle gets an empty second label, while both "followed" circles use the
        // follows string as their second label.
        mFollowersCountView.setLabel1(R.plurals.followers);
        mFollowersCountView.setLabel2("");
        mFollowedUsersCountView = (CircleParamCountView) mHeaderView.findViewById(R.id.followed_users_count);
        mFollowedUsersCountView.setLabel1(R.plurals.followed_users);
        mFollowedUsersCountView.setLabel2(R.string.follows);
        mFollowedCarsCountView = (CircleParamCountView) mHeaderView.findViewById(R.id.followed_cars_count);
        mFollowedCarsCountView.setLabel1(R.plurals.followed_cars);
        mFollowedCarsCountView.setLabel2(R.string.follows);

        mListView = (ListView) mRootView.findViewById(android.R.id.list);

        mAboutMeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mUser's id, which is the argument user until populate replaces it with the
                // response's user.
                mCallbacks.onOpenDescription(true, mUser.getId(), getDescriptionTitleResId());
            }
        });

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Follow and message actions are hidden on one's own profile and when not logged in.
        mHeaderView.findViewById(R.id.action_buttons).setVisibility(mIsMe || !mIsLoggedIn ? View.GONE : View
                .VISIBLE);

        // mData is kept on the fragment instance, so when the view is rebuilt after a response has
        // arrived, it is redrawn without another load. Otherwise only the argument user is shown
        // and the refresh indicator stays on until populate is called.
        if (mData != null) {
            populate(mData);
        } else {
            setRefreshing(true);
            populateUser();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // getChildAt(0) returns null when the list has no visible children; the resulting
        // exception is swallowed, and mScrollTop keeps its previous value.
        mScrollPosition = mListView.getFirstVisiblePosition();
        try {
            mScrollTop = mListView.getChildAt(0).getTop();
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Dereferences mData, so it is only valid after populate. The message click handler that calls
     * it is installed by setupEvents, which runs only from populate.
     */
    @Override
    protected User getUser() {
        return mData.getUser();
    }

    @Override
    protected SubscriptionTarget getSubscriptionTarget() {
        return SubscriptionTarget.USER;
    }

    @Override
    protected boolean isUser() {
        return true;
    }

    @Override
    protected long getTargetId() {
        return mData.getUser().getId();
    }

    @Override
    protected String getSubscribeFlurryEvent() {
        return "USER_PROFILE-SUBSCRIBE-CLICKED";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void showFollowersCount() {
        // Shows the follower count held in the base class's mFollowersCount field, which populate
        // seeds from the response.
        mFollowersCountView.setCount(mFollowersCount);
    }

    @Override
    protected int getDescriptionTitleResId() {
        return R.string.user_profile_ab_title;
    }

    @Override
    public void onAttach(Activity activity) {
        // Logs a separate analytics event for one's own profile, sets up the collage loader that
        // the car and post plates share, and casts the activity to each listener. A
        // ClassCastException is thrown if the activity does not implement them.
        super.onAttach(activity);
        if (mIsMe) {
            FlurryAgent.logEvent("MY-SHOWN");
        } else {
            FlurryAgent.logEvent("USER_PROFILE-SHOWN");
        }
        mLoader = CollageLoader.getInstance(getActivity(), new Handler());
        mCarProfileClickListener = (CarProfileClickListener) activity;
        mPostClickListener = (PostClickListener) activity;
        mChatClickListener = (ChatClickListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(mUser.getNickname());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCarProfileClickListener = null;
        mPostClickListener = null;
        mChatClickListener = null;
    }

    /**
     * Fills the header from mUser and works with or without a response. Before populate, the
     * counts are null and the about view is hidden. A locally tracked subscription status for this
     * user id takes precedence over the response, both for the follower count and for the follow
     * state.
     */
    private void populateUser() {
        if (mUser.getNickname() != null) {
            mNicknameView.setText(Html.fromHtml(mUser.getNickname()));
        }

        // Falls back to white when the user's alternate colour is missing or cannot be parsed by
        // ColorHelper.
        mNicknameView.setTextColor(ColorHelper.parseColor(mUser.getColorAlt(), Color.WHITE));
        mUserInfoView.setText(FormatHelper.formatUserInfo(getResources(), mUser));

        SubscriptionStatus subscription = mMarksUtil.getUserSubscription(mUser.getId());
        Integer subscribersCount = null;
        if (subscription != null) {
            subscribersCount = subscription.getCount();
        } else if (mData != null) {
            subscribersCount = mData.getFollowersCount();
        }

        mAboutMeView.setVisibility(mData != null && mData.hasAbout() ? View.VISIBLE : View.GONE);
        mFollowersCountView.setCount(subscribersCount);
        mFollowedCarsCountView.setCount(mData == null ? null : mData.getFollowedCarsCount());
        mFollowedUsersCountView.setCount(mData == null ? null : mData.getFollowedUsersCount());

        boolean isSubscribed = false;
        if (subscription != null) {
            isSubscribed = subscription.isSubscribed();
        } else if (mData != null) {
            isSubscribed = mData.isFollowed();
        }

        displaySubscriptionStatus(isSubscribed);
        populateImage();

        // A fresh adapter holds only the header row, so the list shows just the header until
        // PopulateListTask delivers the full rows.
        mAdapter = new UserContentAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Ignored when the fragment is not attached. Both the current and original follower counts in
     * the base class start from the response value, and the response's user and base URLs replace
     * the ones from the arguments.
     */
    public void populate(UserProfileResponse data) {
        if (!isAdded()) {
            return;
        }
        mData = data;
        mFollowersCount = data.getFollowersCount();
        mOriginalFollowersCount = data.getFollowersCount();
        mUser = mData.getUser();
        mInitBaseUrls = mData.getBaseUrls();

        populateUser();
        setupEvents();
        // A new task is started on every call; each one replaces the adapter's items when it
        // completes.
        new PopulateListTask().execute();
        mSubscribeButton.setEnabled(true);
        mMessageButton.setEnabled(true);
        setRefreshing(false);
    }

    @Override
    protected void setupEvents() {
        super.setupEvents();
        // Dispatches on the row's view type. Header and subtitle rows report isEnabled false, so
        // only car and post rows reach this switch in practice, and any other type is ignored.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Adapter adapter = adapterView.getAdapter();
                switch (adapter.getItemViewType(position)) {
                    case UserContentAdapter.TYPE_CAR:
                        Car car = (Car) adapter.getItem(position);
                        mCarProfileClickListener.onCarProfileClick(car);
                        break;
                    case UserContentAdapter.TYPE_POST:
                        CompactPost post = (CompactPost) adapter.getItem(position);
                        mPostClickListener.onPostClick(post);
                        break;
                }
            }
        });

        mMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat listener is cleared in onDetach, so a click after detach does nothing.
                if (mChatClickListener != null) {
                    mChatClickListener.onChatClick(getUser());
                }
            }
        });
    }

    private void populateImage() {

        // The avatar is a square a quarter of the screen width; for example, a screen 1080 wide
        // gives 270 by 270.
        int imageSize = ScreenUtil.getScreenWidth(getActivity()) / 4;
        Image avatar = mUser.getAvatar();
        // The stub colour is the avatar's own colour when an avatar object exists. Otherwise it is
        // the user's avatar colour, or "#000000" when that is empty.
        String initBackgroundColor = TextUtils.isEmpty(mUser.getAvatarColor()) ? "#000000" : mUser.getAvatarColor();
        ImageUtil.setStubImage(mAvatarView, imageSize, imageSize, avatar != null ? avatar.getColor() :
                initBackgroundColor);

        String avatarUrl = mUser.getAvatarUrl();

        // A direct avatar URL wins. Only when it is empty and an avatar exists is a URL built from
        // the base URLs. With no URL at all, the stub stays.
        if (TextUtils.isEmpty(avatarUrl) && mUser.getAvatar() != null) {
            avatarUrl = ImageUtil.getLargestImageUrl(mUser, mInitBaseUrls);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(getActivity()).load(avatarUrl).resize(imageSize, imageSize, true).into(mAvatarView);
        }
    }

    /**
     * Pairs a row type with its payload: null for the header, a CharSequence for a subtitle, a Car
     * or a CompactPost.
     */
    private class ListItem {
        private final int type;
        private final Object object;

        private ListItem(int type, Object object) {
            this.type = type;
            this.object = object;
        }
    }

    /**
     * The type constants are also the ListView view types, so they must stay within 0 to
     * getViewTypeCount() minus 1, that is 0 to 3.
     */
    private class UserContentAdapter extends BaseAdapter {

        static final int TYPE_HEADER = 0;
        static final int TYPE_SUBTITLE = 1;
        static final int TYPE_CAR = 2;
        static final int TYPE_POST = 3;

        private List<ListItem> mItems = new ArrayList<>();

        public UserContentAdapter() {
            mItems.add(new ListItem(TYPE_HEADER, null));
        }


        /**
         * Swaps the list reference without notifying; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setItems(List<ListItem> items) {
            mItems = items;
        }

        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).type;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position).object;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the item list is replaced.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            int type = getItemViewType(position);
            return type != TYPE_SUBTITLE && type != TYPE_HEADER;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View result = null;

            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    // Always returns the single header instance and ignores convertView.
                    result = mHeaderView;
                    break;
                case TYPE_SUBTITLE:
                    result = getSubtitleView(position, view, viewGroup);
                    break;
                case TYPE_CAR:
                    result = getCarView(position, view);
                    break;
                case TYPE_POST:
                    result = getPostView(position, view);
                    break;
            }

            return result;
        }

        private View getSubtitleView(int position, View convertView, ViewGroup parent) {
            CharSequence title = (CharSequence) getItem(position);

            TextView view = (TextView) convertView;

            // ListView only passes a convertView of the same view type, so a recycled view here is
            // always a subtitle TextView.
            if (view == null) {
                view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_plates_subtitle, parent,
                        false);
            }

            view.setText(title);

            return view;
        }

        private View getCarView(int position, View convertView) {
            Car car = (Car) getItem(position);
            CarPlate plate = (CarPlate) convertView;
            if (plate == null) {
                plate = new CarPlate(getActivity(), true);
                plate.setCollageLoader(mLoader);
            }
            // Car and post rows exist only after populate has set mData, so mData is non-null
            // here.
            plate.populate(car, mData.getUser(), mData.getBaseUrls());
            return plate;
        }

        private View getPostView(int position, View convertView) {
            CompactPost entry = (CompactPost) getItem(position);
            PostPlate plate = (PostPlate) convertView;
            if (plate == null) {
                plate = new PostPlate(getActivity(), null);
                plate.setCollageLoader(mLoader);
            }
            plate.populate(entry, mData.getUser(), mData.getBaseUrls());
            return plate;
        }

    }

    /**
     * Builds the row list off the main thread from mData: the header first, then current cars,
     * past cars and posts, each group preceded by a subtitle.
     */
    private class PopulateListTask extends AsyncTask<Void, Void, List<ListItem>> {

        @Override
        protected List<ListItem> doInBackground(Void... params) {
            DPLog.checkpoint();
            List<ListItem> mItems = new ArrayList<>();
            mItems.add(new ListItem(UserContentAdapter.TYPE_HEADER, null));

            // getString throws IllegalStateException when the fragment is no longer attached. In
            // that case the rows gathered so far are returned instead of failing the task.
            try {
                addCars(mItems);
                DPLog.i("All cars added");
                addPosts(mItems);
                DPLog.i("All posts added");
            } catch (IllegalStateException e) {
                return mItems;
            }

            return mItems;
        }

        private void addPosts(List<ListItem> items) {
            List<CompactPost> posts = mData.getPosts();
            if (posts == null || posts.isEmpty()) {
                DPLog.v("No posts to add");
                return;
            }
            // The subtitle is the blog title, two non-breaking spaces and the post count in grey;
            // with 12 posts it reads as the title followed by a grey 12. No subtitle is added when
            // there are no posts.
            CharSequence subtitle = Html.fromHtml(String.format("%s&nbsp;&nbsp;<font color=\"#808080\">%s</font>",
                    getString(R.string.blog_subtitle), mData.getPostCount()));

            items.add(new ListItem(UserContentAdapter.TYPE_SUBTITLE, subtitle));
            for (CompactPost post : posts) {
                ListItem li = new ListItem(UserContentAdapter.TYPE_POST, post);
                items.add(li);
                DPLog.v("Added post [%s]", post.getTitle());
            }
        }

        /**
         * Splits cars into current and past while keeping their order within each group, and picks
         * the singular or plural subtitle by group size. For example, one current and two past
         * cars give: single subtitle, car, multiple subtitle, past car, past car.
         */
        private void addCars(List<ListItem> mItems) {
            List<ListItem> pastCars = new ArrayList<>();
            List<ListItem> currentCars = new ArrayList<>();

            for (Car car : mData.getCars()) {
                ListItem li = new ListItem(UserContentAdapter.TYPE_CAR, car);

                if (car.isPast()) {
                    pastCars.add(li);
                    DPLog.v("Added past car [%s]", car.getName());
                } else {
                    currentCars.add(li);
                    DPLog.v("Added current car [%s]", car.getName());
                }
            }

            if (!currentCars.isEmpty()) {
                mItems.add(new ListItem(UserContentAdapter.TYPE_SUBTITLE,
                        getString(currentCars.size() == 1 ? R.string.my_car_single : R.string.my_cars_multiple)));
                mItems.addAll(currentCars);
            }
            DPLog.v("Added %s current cars", currentCars.size());

            if (!pastCars.isEmpty()) {
                mItems.add(new ListItem(UserContentAdapter.TYPE_SUBTITLE, getString(pastCars.size() == 1 ?
                        R.string.my_past_car_single : R.string.my_past_cars_multiple)));
                mItems.addAll(pastCars);
            }
            DPLog.v("Added %s past cars", pastCars.size());
        }

        @Override
        protected void onPostExecute(List<ListItem> listItems) {
            mAdapter.setItems(listItems);
            if (isAdded()) {
                mAdapter.notifyDataSetChanged();
                if (mScrollPosition > 0 && mScrollTop > 0) {
                    mListView.setSelectionFromTop(mScrollPosition, mScrollTop);
                }
            }
        }

    }

}
