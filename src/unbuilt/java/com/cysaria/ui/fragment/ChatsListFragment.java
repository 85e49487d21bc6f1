package com.cysaria.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.NetworkImageUtil;
import com.cysaria.api.model.User;
import com.cysaria.content.ChatContract;
import com.cysaria.ui.event.ChatClickListener;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.FormatHelper;
import com.cysaria.util.html.HtmlUtil;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

public class ChatsListFragment extends RefreshableListFragment {

    /**
     * 15 * 1000 = 15000 ms between refreshes.
     */
    private static final int POLLING_DELAY = 15 * 1000;

    private ContactsAdapter mAdapter;
    private ChatClickListener mChatClickListener;

    private Picasso mPicasso;

    @Override
    protected String getEmptyText() {
        return getString(R.string.contacts_empty);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

		FlurryAgent.logEvent("MESSAGES-SHOWN");

        // The hosting activity must implement ChatClickListener, or this cast throws
        // ClassCastException at attach time.
        mChatClickListener = (ChatClickListener) activity;
    }

    @Override
	public void onDetach() {
        super.onDetach();
		
		mChatClickListener = null;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is still null only on the first creation of this instance, so the spinner is
        // shown for the first load and not when the view is recreated.
        if (mAdapter == null) {
            //loading first time
            setRefreshing(true);
        } else {
            mAdapter.changeCursor(null);
        }

        Cursor cursor = getActivity().getContentResolver().query(ChatContract.getListContentUri(), null, null, null, null);
        mAdapter = new ContactsAdapter(getActivity(), cursor, true);

        mPicasso = NetworkImageUtil.getPicasso(getActivity().getApplicationContext());
        
        setListAdapter(mAdapter);
        initEmptyText();

        getListView().setDividerHeight(0);        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdapter != null) {
            // Rebinds the visible rows so relative times such as "time ago" are recomputed when
            // the fragment comes back.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        FlurryAgent.logEvent("MESSAGES-CONVERSATION-CLICKED");

        // The listener is cleared in onDetach, so clicks that arrive after detach are ignored.
        if (mChatClickListener != null) {
            // May return null if the cursor can't move to this position, and the listener then
            // receives null.
            User user = mAdapter.getUserAtPosition(position);
            mChatClickListener.onChatClick(user);
        }
    }

    private class ViewHolder {

        TextView    name;
        TextView    lastMessage;
        TextView    timeAgo;
        ImageView   avatar;
        TextView    unreadCount;
        View        textContainer;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            lastMessage = (TextView) view.findViewById(R.id.last_message);
            timeAgo = (TextView) view.findViewById(R.id.time_ago);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            unreadCount = (TextView) view.findViewById(R.id.unread_indicator);
            textContainer = view.findViewById(R.id.text_container);
        }
    }


    private class ContactsAdapter extends CursorAdapter {

        private final int mDefaultUserColor;

        private final int mUserIdColIndex;
        private final int mNicknameColIndex;
        private final int mUserColorColIndex;
        private final int mAvatarColIndex;
        private final int mAvatarColorColIndex;

        private final int mLastMessageColIndex;
        private final int mUnreadCountColIndex;
        private final int mTimestampColIndex;


        /**
         * Column indexes are looked up once on this cursor. A cursor swapped in later must have
         * the same column layout, and a missing column gives -1.
         */
        private ContactsAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);

            mDefaultUserColor = getResources().getColor(R.color.caption);

            mNicknameColIndex = c.getColumnIndex("user_name");
            mUserColorColIndex = c.getColumnIndex("color");
            mUserIdColIndex = c.getColumnIndex("user_id");

            mAvatarColIndex = c.getColumnIndex("avatar");
            mAvatarColorColIndex = c.getColumnIndex("avatar_color");
            mLastMessageColIndex = c.getColumnIndex("last_message");
            mUnreadCountColIndex = c.getColumnIndex("unread_count");
            mTimestampColIndex = c.getColumnIndex("last_message_time");
        }

        public User getUserAtPosition(int position) {
            Cursor cursor = getCursor();
            User user = null;
            if (cursor.moveToPosition(position)) {
                long id = cursor.getLong(mUserIdColIndex);
                String name = cursor.getString(mNicknameColIndex);
                user = new User(id, name);
            }
            return user;
        }

        @Override
        public long getItemId(int position) {
            Cursor cursor = getCursor();
            // Rows the cursor can't reach report id 0. Elsewhere the user_id column serves as the
            // row id.
            long id = 0;
            if (cursor.moveToPosition(position)) {
                id = cursor.getLong(mUserIdColIndex);
            }
            return id;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false);
            final ViewHolder vh = new ViewHolder(view);
            view.setTag(vh);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            ViewHolder vh = (ViewHolder)view.getTag();

            vh.name.setText(cursor.getString(mNicknameColIndex));
            vh.name.setTextColor(
                    ColorHelper.parseColor(cursor.getString(mUserColorColIndex), mDefaultUserColor));

            int unreadCount = cursor.getInt(mUnreadCountColIndex);
            // Both branches set the background and the visibility, because a recycled row may
            // still carry the state of an unread chat.
            if (unreadCount > 0) {
                vh.unreadCount.setVisibility(View.VISIBLE);
                vh.unreadCount.setText(String.valueOf(unreadCount));
                view.setBackgroundColor(getResources().getColor(android.R.color.white));
            }
            else {
                view.setBackgroundColor(getResources().getColor(R.color.bgr_light));
                vh.unreadCount.setVisibility(View.INVISIBLE);
            }

            CharSequence lastMessage = HtmlUtil.removeTags(cursor.getString(mLastMessageColIndex));
            // An empty text after tags are stripped is shown as an image message. This also covers
            // a message that held nothing but markup.
            if (TextUtils.isEmpty(lastMessage)) {
                vh.lastMessage.setText(R.string.image_message);
            }
            else {
                vh.lastMessage.setText(lastMessage);
            }

            long timestamp = cursor.getLong(mTimestampColIndex);
            vh.timeAgo.setText(FormatHelper.formatTimestampAsTimeAgo(getResources(), timestamp));

            String avatarColorString = cursor.getString(mAvatarColorColIndex);
            vh.avatar.setBackgroundColor(ColorHelper.parseColor(avatarColorString, Color.BLACK));
            // Clears any bitmap left over from the recycled row before Picasso loads the new
            // avatar, so the previous contact's picture doesn't stay visible while the load runs.
            vh.avatar.setImageBitmap(null);

            final String imgUrl = cursor.getString(mAvatarColIndex);
            mPicasso.load(imgUrl).into(vh.avatar);
        }
    }

    private Handler mRefreshHandler = new Handler();
    /**
     * The first refresh comes after POLLING_DELAY. Calling this twice without stopPolling in
     * between starts a second independent chain.
     */
    public void startPolling() {
        mRefreshHandler.postDelayed(mRefreshChatsRunnable, POLLING_DELAY);
    }

    /**
     * Runs a refresh on the next pass of the main loop. No pending callback is removed first, so
     * calling this while polling is already scheduled leaves two chains of callbacks running side
     * by side.
     */
    public void startPollingNow() {
        mRefreshHandler.post(mRefreshChatsRunnable);
    }

    public void stopPolling() {
        // removeCallbacks drops every pending post of this runnable, so one call ends all chains
        // started by the methods above.
        mRefreshHandler.removeCallbacks(mRefreshChatsRunnable);
    }

    /**
     * Pushes the next refresh back a full 15 s. Removing the callback first keeps only one pending
     * post, unlike startPolling.
     */
    public void delayPolling() {

		DPLog.d("Chats list polling delayed");

        mRefreshHandler.removeCallbacks(mRefreshChatsRunnable);
        mRefreshHandler.postDelayed(mRefreshChatsRunnable, POLLING_DELAY);
    }

    private Runnable mRefreshChatsRunnable =  new Runnable() {
        @Override
        public void run() {
            // Each tick reschedules itself 15 s later, so after one post polling repeats until
            // stopPolling or delayPolling removes the pending callback. The refresh listener is
            // optional; with none set, the loop still keeps running.
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(ChatsListFragment.this);
            }
            mRefreshHandler.postDelayed(mRefreshChatsRunnable, POLLING_DELAY);
        }
    };
}
