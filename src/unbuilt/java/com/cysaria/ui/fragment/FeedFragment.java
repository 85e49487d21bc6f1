/*
 * Shows a scrolling list of feed events, each drawn as a plate or plate group by the inner
 * adapter, above a bar of create-content buttons that slides away while the list scrolls down and
 * slides back when it scrolls up. update(...) stores the events, id-keyed tables of users, cars
 * and communities, and base URLs in shared fields. The adapter reads those fields on every getView
 * to turn ids into objects. The host activity must implement the click-listener interfaces and
 * Callbacks, because onAttach casts it to each of them. Taps on rows, single plates and group
 * items all go back to those activity listeners.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Community;
import com.cysaria.api.model.CompactPost;
import com.cysaria.api.model.Event;
import com.cysaria.api.model.PostType;
import com.cysaria.api.model.PromoItem;
import com.cysaria.api.model.User;
import com.cysaria.api.response.EventsResponse;
import com.cysaria.api.response.PopularResponse;
import com.cysaria.api.util.DataHelper;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.CreateContentListener;
import com.cysaria.ui.event.PostClickListener;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.ui.view.plates.BasePlateGroup;
import com.cysaria.ui.view.plates.CarOfTheDayPlate;
import com.cysaria.ui.view.plates.HorizontalPlateGroup;
import com.cysaria.ui.view.plates.PostPlate;
import com.cysaria.ui.view.plates.SnappingHorizontalScroll;
import com.cysaria.ui.view.plates.VerticalPlateGroup;
import com.cysaria.util.LogTags;
import com.cysaria.util.collage.CollageLoader;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedFragment extends RefreshableListFragment {

    /**
     * Argument key read in onCreate; a missing value falls back to true.
     */
    private static final String KEY_BOTTOM_BUTTONS_SHOWN = "bottom_buttons_shown";
    /**
     * Starts true because onAttach reads it before onCreate has copied the argument, so on first
     * attach the slide animations are created whatever the argument says.
     */
    private boolean mBottomButtonsShown = true;
    /**
     * Last scroll direction that was acted on; it starts true to match a bar that starts visible,
     * so the bar is only animated when the direction flips.
     */
    private boolean mIsScrollingUp = true;
    private View mBottomButtons;
    private Animation mSlideUpAnimation;
    private Animation mSlideDownAnimation;
    private Callbacks mCallbacks;
    private PostClickListener mPostClickListener;
    private CarProfileClickListener mCarProfileClickListener;
    private CreateContentListener mCreateContentListener;
    private SnappingHorizontalScroll.ScrollListener mHorizontalGroupScrollListener;

    /**
     * Data shared with EventsAdapter, which indexes mEvents and resolves ids through the three
     * id-keyed tables on every getView call.
     */
    private Event[] mEvents;
    private LongSparseArray<User> mUsers;
    private LongSparseArray<Car> mCars;
    private LongSparseArray<Community> mCommunities;
    private List<String> mBaseUrls;
    /**
     * Set true by either update overload and reset by clear(); exposed through isLoaded().
     */
    private boolean mIsLoaded;
    private BaseAdapter mAdapter;
    protected CollageLoader mLoader;

    /**
     * Serve two purposes: the baseline for scroll-direction detection, and the position restored
     * in onActivityCreated when the view is recreated.
     */
    protected int mFirstVisiblePosition;
    protected int mFirstItemTopOffset;

    /**
     * Held only by update(PopularResponse) while it rebuilds the data; the EventsResponse overload
     * does not take it.
     */
    private final Object lock = new Object();

    public FeedFragment() {
    }

    /**
     * Stores the bar visibility as an argument, so onCreate can read it back.
     */
    public static FeedFragment newInstance(boolean isBottomBarVisible) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_BOTTOM_BUTTONS_SHOWN, isBottomBarVisible);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException unless the activity implements that interface.
        mPostClickListener = (PostClickListener)activity;
        mCarProfileClickListener = (CarProfileClickListener)activity;
        mCreateContentListener = (CreateContentListener)activity;
        mCallbacks = (Callbacks)activity;
        // The Handler is created on the thread running onAttach, which is the main thread, and is
        // passed to the shared collage loader.
        mLoader = CollageLoader.getInstance(getActivity(), new Handler());
        if(mBottomButtonsShown) {
            createAnimations(activity);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPostClickListener = null;
        mCarProfileClickListener = null;
        mCreateContentListener = null;
        mCallbacks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        mBottomButtonsShown = getArguments().getBoolean(KEY_BOTTOM_BUTTONS_SHOWN, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null adapter means this instance kept its data while its view was rebuilt, so the
        // scroll position saved by the scroll listener is restored. Otherwise the refresh spinner
        // runs until an update arrives.
        if(mAdapter != null) {
            getListView().setSelectionFromTop(mFirstVisiblePosition, mFirstItemTopOffset);
        } else {
            setRefreshing(true);
        }
        // The scroll listener only exists to animate the bar, so it is attached only when the bar
        // is shown.
        if(mBottomButtonsShown) {
            configureScrollListener();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_feed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout from getLayoutResId, which must contain the
        // bottom_buttons container.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Bottom buttons
        mBottomButtons = rootView.findViewById(R.id.bottom_buttons);
        mBottomButtons.findViewById(R.id.btn_new_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPost();
            }
        });
        mBottomButtons.findViewById(R.id.btn_new_photo_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPhotoReport();
            }
        });
        mBottomButtons.findViewById(R.id.btn_new_photo_checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCreateContentListener.onPhotoCheckin();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Plates are laid out edge to edge, with no list dividers.
        getListView().setDividerHeight(0);
        // Applies the argument read in onCreate; mBottomButtons must already be set by
        // onCreateView.
        mBottomButtons.setVisibility(mBottomButtonsShown ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.feed_empty);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter's getItem returns Event objects, so the cast holds for every row.
        Event event = (Event) l.getItemAtPosition(position);
        switch(event.getType()) {
            case POST: {
                CompactPost post = event.getPost();
                mPostClickListener.onPostClick(getPreparedCompactPost(post));
                break;
            }
            case CAR_OF_THE_DAY: {
                Car car = mCars.get(event.getCarId());
                mCarProfileClickListener.onCarProfileClick(car);
                break;
            }
            case RECOMMENDED:
            case FEATURED:
            // For horizontal groups the row view itself is the HorizontalPlateGroup, and its
            // active feature index picks the post. For example, if the third plate is snapped into
            // view, index 2 selects posts[2].
            case SHARE_POSTS: {
                HorizontalPlateGroup plateGroup = (HorizontalPlateGroup)v;
                CompactPost post = event.getPosts()[plateGroup.getActiveFeature()];
                mPostClickListener.onPostClick(getPreparedCompactPost(post));
                break;
            }
            case SHARE_CARS: {
                HorizontalPlateGroup plateGroup = (HorizontalPlateGroup)v;
                // Same index lookup, over the event's car id array instead of its posts.
                Car car = mCars.get(event.getCarIds()[plateGroup.getActiveFeature()]);
                mCarProfileClickListener.onCarProfileClick(car);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Changes visibility at once, so the view must exist. While added, showing recreates any
     * discarded animations and re-attaches the scroll listener. Hiding drops both animations and
     * removes the listener, so later scrolling no longer touches the bar.
     */
    public void setBottomButtonsShown(boolean isShown) {
        mBottomButtonsShown = isShown;
        mBottomButtons.setVisibility(mBottomButtonsShown ? View.VISIBLE : View.GONE);
        if(isAdded()) {
            if(mBottomButtonsShown) {
                // Only the slide-down animation is checked because both animations are created and
                // cleared together.
                if(mSlideDownAnimation == null) {
                    createAnimations(getActivity());
                }
                configureScrollListener();
            } else {
                mSlideUpAnimation = mSlideDownAnimation = null;
                getListView().setOnScrollListener(null);
            }
        }
    }

    /**
     * Finds the scroll direction by comparing the first child's top with the previous offset, but
     * only while the same item stays first. If item 3 was first at top -40 and is now first at
     * -20, the gap is +20 > 0, so the list is scrolling up and the bar slides in. The bar animates
     * only when the direction flips.
     */
    private void configureScrollListener() {
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Null while the list has no children, for example when it is empty; then nothing
                // is recorded.
                View firstItem = getListView().getChildAt(0);

                if(firstItem != null) {
                    int top = firstItem.getTop();

                    if(firstVisibleItem == mFirstVisiblePosition) {
                        if(top != mFirstItemTopOffset) {
                            boolean newScrollingUp = top - mFirstItemTopOffset > 0;
                            if(newScrollingUp != mIsScrollingUp) {
                                mIsScrollingUp = newScrollingUp;
                                DPLog.dt(LogTags.FEED, "Scroll up: %s", mIsScrollingUp);
                                if(mIsScrollingUp) {
                                    mBottomButtons.startAnimation(mSlideUpAnimation);
                                } else {
                                    mBottomButtons.startAnimation(mSlideDownAnimation);
                                }
                            }
                        }
                    }
                    // Updated on every scroll, including when the first item changes. A new first
                    // item only resets the baseline, without judging the direction.
                    mFirstVisiblePosition = firstVisibleItem;
                    mFirstItemTopOffset = firstItem.getTop();
                }
            }
        });
    }

    /**
     * Both animations toggle visibility in their listeners: the slide-in shows the bar as it
     * starts, so it is seen while moving. The slide-out hides it only at the end, so it stays
     * visible until it has left the screen.
     */
    private void createAnimations(Activity activity) {
        mSlideUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up);
        mSlideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomButtons.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mSlideDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_down);
        mSlideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBottomButtons.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Empties the data: the events array becomes an empty array only if one exists, and the tables
     * are cleared in place. The adapter is dropped from both the field and the list, so the next
     * updateAdapter builds a new EventsAdapter.
     */
    private void clear() {
        if (mEvents != null) {
            mEvents = new Event[0];
        }

        if (mUsers != null) {
            mUsers.clear();
        }

        if (mCars != null) {
            mCars.clear();
        }

        if (mCommunities != null) {
            mCommunities.clear();
        }

        if (mBaseUrls != null) {
            mBaseUrls.clear();
        }

        mIsLoaded = false;
        mAdapter = null;
        setListAdapter(null);
    }

    /**
     * Ignored while the fragment is not added. Otherwise the popular payload is wrapped as an
     * EventsResponse and goes through the same adapter path as the feed.
     */
    public void update(PopularResponse popularResponse) {
        if (isAdded()) {
            synchronized (lock) {
                FlurryAgent.logEvent("MAIN-PAGE-RELOADED");
                EventsResponse eventsResponse = new EventsResponse(popularResponse);
                updateAdapter(eventsResponse);
            }
            setRefreshing(false);
            mIsLoaded = true;
        }
    }

    /**
     * Unlike the popular overload, this one neither checks isAdded nor takes the lock.
     */
    public void update(EventsResponse eventsResponse) {
        FlurryAgent.logEvent("FEED-PAGE-RELOADED");
        updateAdapter(eventsResponse);
        setRefreshing(false);
        mIsLoaded = true;
    }

    /**
     * All shared fields are replaced before the adapter is touched, so getCount and getView
     * already see the new data. An existing adapter only needs notifying because it reads these
     * fields directly. A new adapter is built when either the field or the list's adapter is
     * missing, as after clear().
     */
    private void updateAdapter(EventsResponse eventsResponse) {
        mEvents = eventsResponse.getEvents();
        setUsers(eventsResponse.getUsers());
        setCars(eventsResponse.getCars());
        setCommunities(eventsResponse.getCommunities());
        mBaseUrls = eventsResponse.getBaseUrls();

        if (mAdapter != null && getListAdapter() != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new EventsAdapter();
            setListAdapter(mAdapter);
        }
    }

    /**
     * Fills in the post's user and car from the id tables before it is handed to a listener. Ids
     * of zero or less, or empty tables, leave that part unset. The user's avatar URL is set to the
     * largest image resolved against the base URLs, and this changes the shared User object held
     * in the table.
     */
    protected CompactPost getPreparedCompactPost(CompactPost post) {
        if (mUsers != null && mUsers.size() > 0 && post.getUserId() > 0) {
            User user = mUsers.get(post.getUserId());
            user.setAvatarUrl(ImageUtil.getLargestImageUrl(user, mBaseUrls));
            post.setUser(user);
        }
        if (mCars != null && mCars.size() > 0 && post.getCarId() > 0) {
            post.setCar(mCars.get(post.getCarId()));
        }
        return post;
    }

    /**
     * Replaces the whole table on each update rather than merging, so ids from earlier responses
     * stop resolving.
     */
    protected void setUsers(List<User> users) {
        mUsers = DataHelper.buildUsersMap(users);
    }

    protected void setCars(List<Car> cars) {
        mCars = DataHelper.buildCarsMap(cars);
    }

    protected void setCommunities(List<Community> communities) {
        mCommunities = DataHelper.buildCommunitiesMap(communities);
    }

    /**
     * Only resets state through clear(); the list stays empty until the next update.
     */
    public void restorePopular(Context applicationContext) {
        clear();
    }

    public void restoreFeed(Context applicationContext) {
        clear();
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    private abstract class BaseRestoreTask extends AsyncTask<Context, Void, Boolean> {

        /**
         * Runs on the main thread after doInBackground. It installs a new adapter only if the
         * fragment is still added and the subclass reported success.
         */
        @Override
        protected void onPostExecute(Boolean isRestored) {
            if (isAdded() && isRestored) {
                mAdapter = new EventsAdapter();
                setListAdapter(mAdapter);
            }
        }
    }

    private class RestorePopularTask extends BaseRestoreTask {
        @Override
        protected Boolean doInBackground(Context... params) {
            boolean isRestored = false;

            return isRestored;
        }
    }

    private class RestoreFeedTask extends BaseRestoreTask {

        @Override
        protected Boolean doInBackground(Context... params) {
            boolean isRestored = false;
            return isRestored;
        }
    }

    /**
     * Gives each Event.Type constant its own view type, so ListView hands getView only
     * convertViews built earlier for the same event type. The casts in the builders below rely on
     * that.
     */
    private class EventsAdapter extends BaseAdapter {

        /**
         * Cap on the car plates added to one group by addCarPlates.
         */
        private static final int MAX_CAR_PLATES_COUNT = 5;
        private Map<Event.Type, Integer> mItemTypes;

        public EventsAdapter() {
            mItemTypes = new HashMap<>();
            // Numbers the types in enum declaration order: the first constant gets 0, the next 1,
            // and so on.
            int counter = 0;
            for(Event.Type type : Event.Type.values()) {
                mItemTypes.put(type, counter++);
            }
        }

        @Override
        public int getCount() {
            // Requires mEvents to be set; updateAdapter assigns it before creating the adapter.
            return mEvents.length;
        }

        @Override
        public Object getItem(int position) {
            return mEvents[position];
        }

        @Override
        public int getViewTypeCount() {
            return mItemTypes.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mItemTypes.get(mEvents[position].getType());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only post and car-of-the-day rows take row taps. Other rows take taps through their own
         * plates or through group item listeners.
         */
        @Override
        public boolean isEnabled(int position) {
            Event event = mEvents[position];
            switch (event.getType()) {
                case POST:
                case CAR_OF_THE_DAY:
                    return true;
                default:
                	return false;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Event event = mEvents[position];
            // A bare zero-size view cannot be repopulated as a plate, so it is never reused.
            if(convertView != null && convertView.getClass() == View.class) {
                convertView = null;
            }
            // If a builder fails, for example on an id missing from a table, the error is logged
            // and the row becomes invisible. Null is passed so a half-filled recycled plate is not
            // returned.
            try {
                switch (event.getType()) {
                    case POST:
                        return getPostView(event, convertView);
                    case CAR_OF_THE_DAY:
                        return getCarOfTheDayView(event, convertView);
                    case NEW_CAR_FROM_SUBSCRIBED_USER:
                        return getNewCarFromSubscribedUserView(event, convertView);
                    case POST_INDIRECT:
                        return getIndirectPostView(event, convertView);
                    case FEATURED:
                        return getHorizontalPostsGroup(event, convertView, R.string.featured_plate_title);
                    case RECOMMENDED:
                        return getHorizontalPostsGroup(event, convertView, R.string.recommended_plate_title);
                    case NEW_CARS:
                        return getNewCarsView(event, convertView);
                    case PROMO:
                        return getPromoView(event, convertView);
                    case SHARE_CARS:
                        return getShareCarsView(event, convertView);
                    case SHARE_POSTS:
                        return getSharePostsView(event, convertView);
	                case SHARE_POST:
			            return getSharePostView(event, convertView);
                    case SHARE_CAR:
                        return getShareCarView(event, convertView);
                    // Unknown and unmatched types both get the zero-size placeholder, so they take
                    // no space in the list.
                    case UNKNOWN:
                        return getUnknownView(event, convertView);
                    default: {
                        return getUnknownView(event, convertView);
                    }
                }
            } catch (Exception e) {
                DPLog.wtf("Cannot build plate for event [%s]", event);
                DPLog.e(e);
                return getUnknownView(event, null);
            }
        }

	    /**
	     * Builds a zero-size view (0 by 0 list layout params) so the row is effectively hidden,
	     * reusing a bare view when one is given. The event is logged as a warning.
	     */
	    private View getUnknownView(Event event, View convertView) {
            if(convertView == null) {
                convertView = new View(getActivity());
                convertView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
            if(event != null) {
                DPLog.w("Unknown event: [%s | %s]", event.getType(), event.getEventCategory());
            }
		    return convertView;
	    }

	    /**
	     * The extract step clears a recycled group. The group is then titled, bound to a click
	     * handler for this event (so item index N maps to posts[N]), and refilled with one brief
	     * plate per post.
	     */
	    private View getHorizontalPostsGroup(Event event, View convertView, int titleRes) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.populateTitle(titleRes);
            plateGroup.setOnItemClickListener(new PostGroupItemClick(event));

            for(CompactPost post : event.getPosts()) {
                addPostBriefPlate(plateGroup, post);
            }
            return plateGroup;
        }

        /**
         * Plate listeners are skipped because the group's item listener already resolves taps by
         * index.
         */
        private View getNewCarsView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);


            plateGroup.populateTitle(R.string.new_cars_plate_title);
            plateGroup.setOnItemClickListener(new CarGroupItemClick(event));
            addCarPlates(plateGroup, event, /* addOnclickListener=*/false);
            return plateGroup;
        }

        /**
         * Promo cars are looked up by the promo item id. Each plate's tap reports that car with
         * the item's key to the activity's Callbacks.
         */
        private View getPromoView(Event event, View convertView) {
            VerticalPlateGroup plateGroup = extractVerticalPlateGroup(convertView);
            plateGroup.populateTitle(R.string.promo_plate_title);

            for(PromoItem promoItem : event.getPromoItems()) {
                final Car car = mCars.get(promoItem.getId());
                final String key = promoItem.getKey();
                View plate = plateGroup.addCarPlate(car, mUsers.get(car.getUserId()), mBaseUrls);
                plate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onPromoCarClick(car, key);
                    }
                });
            }
            return plateGroup;
        }

        /**
         * The title shows the sharing user. Taps are handled both by the group listener and by a
         * listener on each plate.
         */
        private View getShareCarsView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.setOnItemClickListener(new CarGroupItemClick(event));
            User sharingUser = mUsers.get(event.getUserId());
            plateGroup.populateTitle(R.string.user_recommends_plate_title, sharingUser, mBaseUrls);
            addCarPlates(plateGroup, event, /* addOnclickListener=*/true);
            return plateGroup;
        }

        /**
         * Car-type posts are shown with their car as owner; all others with their author.
         */
        private View addPostBriefPlate(BasePlateGroup plateGroup, CompactPost post) {
            return post.getPostType() == PostType.CAR ?
                    plateGroup.addPostBriefPlate(post, mCars.get(post.getCarId()), mBaseUrls) :
                    plateGroup.addPostBriefPlate(post, mUsers.get(post.getUserId()), mBaseUrls);
        }

        private View getSharePostsView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.setOnItemClickListener(new PostGroupItemClick(event));
            User sharingUser = mUsers.get(event.getUserId());
            plateGroup.populateTitle(R.string.user_recommends_plate_title, sharingUser, mBaseUrls);
            for(CompactPost post : event.getPosts()) {
                addPostBriefPlate(plateGroup, post);
            }
            return plateGroup;
        }

	    /**
	     * The group item listener set by createShareFromMultipleUsersView is cleared here, so only
	     * the single plate's listener handles taps.
	     */
	    private View getSharePostView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = createShareFromMultipleUsersView(event, convertView);

            plateGroup.setOnItemClickListener(null);
            final CompactPost post = event.getPost();
            View plate = addPostBriefPlate(plateGroup, post);
            plate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPostClickListener.onPostClick(post);
                }
            });

            return plateGroup;
        }

        /**
         * Like getSharePostView, but with one car plate whose tap opens the car profile.
         */
        private View getShareCarView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = createShareFromMultipleUsersView(event, convertView);

            plateGroup.setOnItemClickListener(null);
            final Car car = mCars.get(event.getCarId());
            View plate = plateGroup.addCarPlate(car, mUsers.get(car.getUserId()), mBaseUrls);
            plate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCarProfileClickListener.onCarProfileClick(car);
                }
            });
            return plateGroup;
        }

        /**
         * Titles the group with every user in the event: the singular string when there is exactly
         * one user id, otherwise the plural string. For example, three user ids give the plural
         * title with three users.
         */
        private HorizontalPlateGroup createShareFromMultipleUsersView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.setOnItemClickListener(new PostGroupItemClick(event));
            int usersCount = event.getUserIds().length;
            User[] users = new User[usersCount];
            for(int i = 0; i < usersCount; i++) {
                users[i] = mUsers.get(event.getUserIds()[i]);
            }
            plateGroup.populateTitle(usersCount == 1 ?
                    R.string.user_recommends_plate_title :
                    R.string.user_recommends_plate_title_pl, users);
            return plateGroup;
        }

        private View getCarOfTheDayView(Event event, View convertView) {
            // Safe only because rows of this type receive only convertViews of this type, apart
            // from the exception fallback above.
            CarOfTheDayPlate plate = (CarOfTheDayPlate)convertView;
            if(plate == null) {
                plate = new CarOfTheDayPlate(getActivity());
                plate.setCollageLoader(mLoader);
            }

            Car car = mCars.get(event.getCarId());
            plate.populate(car, mBaseUrls);
            return plate;
        }

        /**
         * Shows one post from a logbook, titled with its author and car. Taps go through the
         * plate's own listener, not the group.
         */
        private View getIndirectPostView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.setOnItemClickListener(null);
            final CompactPost post = event.getPost();
            Car car = mCars.get(post.getCarId());
            User user = mUsers.get(post.getUserId());
            plateGroup.populateTitleForLogbook(user, car, mBaseUrls);
            plateGroup.clear();
            View plate = plateGroup.addPostBriefPlate(post, car, mBaseUrls);
            plate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPostClickListener.onPostClick(post);
                }
            });

            return plateGroup;
        }

        private View getNewCarFromSubscribedUserView(Event event, View convertView) {
            HorizontalPlateGroup plateGroup = extractHorizontalPlateGroup(convertView);

            plateGroup.setOnItemClickListener(null);
            // Only the first car id is shown; the title and plate both use that car's owner.
            final Car car = mCars.get(event.getCarIds()[0]);
            User user = mUsers.get(car.getUserId());
            plateGroup.populateTitleForUsersNewCar(user, mBaseUrls);
            plateGroup.clear();
            View plate = plateGroup.addCarPlate(car, user, mBaseUrls);
            plate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCarProfileClickListener.onCarProfileClick(car);
                }
            });

            return plateGroup;
        }

        private View getPostView(Event event, View convertView) {
            // Reuses a recycled PostPlate, or creates one wired to the shared collage loader. The
            // populate variant depends on whether the post belongs to a car, a user or a
            // community.
            PostPlate plate = (PostPlate) convertView;
            if (plate == null) {
                plate = new PostPlate(getActivity(), null);
                plate.setCollageLoader(mLoader);
            }

            CompactPost post = event.getPost();
            final User user = mUsers.get(post.getUserId());
            switch (post.getPostType()) {
                case CAR: {
                    Car car = mCars.get(post.getCarId());
                    plate.populate(post, car, user, mBaseUrls);
                    break;
                }
                case USER: {
                    plate.populate(post, user, mBaseUrls);
                    break;
                }
                case COMMUNITY: {
                    Community community = mCommunities.get(post.getCommunityId());
                    plate.populate(post, community, user, mBaseUrls);
                    break;
                }
            }

            return plate;
        }

        /**
         * A recycled group is cleared for refilling. A new group gets the collage loader and the
         * horizontal scroll listener current at creation time, so later calls to
         * setHorizontalPlateScrollListener reach only groups created after them.
         */
        private HorizontalPlateGroup extractHorizontalPlateGroup(View convertView) {
            HorizontalPlateGroup plateGroup = (HorizontalPlateGroup) convertView;
            if(plateGroup == null) {
                plateGroup = new HorizontalPlateGroup(getActivity());
                plateGroup.setCollageLoader(mLoader);
                plateGroup.setScrollListener(mHorizontalGroupScrollListener);
            } else {
                plateGroup.clear();
            }
            return plateGroup;
        }

        private VerticalPlateGroup extractVerticalPlateGroup(View convertView) {
            VerticalPlateGroup plateGroup = (VerticalPlateGroup) convertView;
            if(plateGroup == null) {
                plateGroup = new VerticalPlateGroup(getActivity());
                plateGroup.setCollageLoader(mLoader);
            } else {
                plateGroup.clear();
            }
            return plateGroup;
        }

        /**
         * The counter is incremented after each plate is added, and the loop stops when it reaches
         * the cap. An event with 8 car ids therefore shows the first 5 cars.
         */
        private void addCarPlates(BasePlateGroup plateGroup, Event event, boolean addOnclickListener) {
            int counter = 0;
            for(long carId : event.getCarIds()) {
                final Car car = mCars.get(carId);
                View plate = plateGroup.addCarPlate(car, mUsers.get(car.getUserId()), mBaseUrls);
                if(addOnclickListener) {
                    plate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCarProfileClickListener.onCarProfileClick(car);
                        }
                    });
                }
                if(++counter >= MAX_CAR_PLATES_COUNT) {
                    break;
                }
            }
        }
    }

    /**
     * Maps a tapped item index back to the event's posts. Indexes past the end of the posts array
     * are ignored. The post is passed as stored, without getPreparedCompactPost.
     */
    private class PostGroupItemClick implements SnappingHorizontalScroll.OnItemClickListener {

        private final Event mEvent;

        private PostGroupItemClick(Event event) {
            mEvent = event;
        }

        @Override
        public void onItemClick(int position) {
            if(mEvent.getPosts().length > position) {
                CompactPost post = mEvent.getPosts()[position];
                mPostClickListener.onPostClick(post);
            }
        }
    }

    /**
     * Same index mapping over car ids, bounded by the id array rather than by the number of plates
     * drawn.
     */
    private class CarGroupItemClick implements SnappingHorizontalScroll.OnItemClickListener {

        private final Event mEvent;

        private CarGroupItemClick(Event event) {
            mEvent = event;
        }

        @Override
        public void onItemClick(int position) {
            if(mEvent.getCarIds().length > position) {
                Car car = mCars.get(mEvent.getCarIds()[position]);
                mCarProfileClickListener.onCarProfileClick(car);
            }
        }
    }

    /**
     * Read only when a HorizontalPlateGroup is first created, so groups that already exist keep
     * their old listener.
     */
    public void setHorizontalPlateScrollListener(SnappingHorizontalScroll.ScrollListener listener) {
        mHorizontalGroupScrollListener = listener;
    }

    /**
     * Implemented by the host activity; onAttach casts the activity to it.
     */
    public interface Callbacks {
        public void onPromoCarClick(Car car, String key);
    }
}
