/*
 * Shows a car's logbook posts and accumulates them page by page. Each update() merges the new
 * posts and base URLs into mPosts and mBaseUrls. The first call creates the adapter; later calls
 * notify it and pass the added count to scrollToCurrentItemAfterUpdate. Rows are PostPlate views
 * sharing one CollageLoader, and a list tap passes the post to the host's PostClickListener.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cysaria.R;
import com.cysaria.api.model.BasePost;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.CompactPost;
import com.cysaria.api.model.User;
import com.cysaria.api.response.PostsResponse;
import com.cysaria.api.util.MergeHelper;
import com.cysaria.ui.event.PostClickListener;
import com.cysaria.ui.view.plates.PostPlate;
import com.cysaria.util.collage.CollageLoader;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class LogbookFragment extends RefreshableListFragment {
    private PostClickListener mPostClickListener;
    private PostsAdapter mAdapter;
	protected CollageLoader mLoader;
	private User mUser;
	private Car mCar;
    private List<CompactPost> mPosts;
    private List<String> mBaseUrls;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPostClickListener = (PostClickListener) activity;
		// The Handler is bound to the thread running onAttach, and every plate shares this one
		// loader.
		mLoader = CollageLoader.getInstance(getActivity(), new Handler());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPostClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.logbook_ab_title);
    }

	@Override
	protected String getEmptyText() {
        return getString(R.string.logbook_empty);
	}

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BasePost post = (BasePost) l.getItemAtPosition(position);
        mPostClickListener.onPostClick(post);
    }

	public void update(Car car, User user, PostsResponse data) {
		// Drops responses that arrive while the fragment is not attached to an activity.
		if (!isAdded()) {
			return;
		}
		mUser = user;
		mCar = car;
		FlurryAgent.logEvent("LOGBOOK-PAGE-RELOADED");
		int addedPostsCount = append(data.getPosts(), data.getBaseUrls());
		updateAdapter(addedPostsCount);
		setRefreshing(false);
	}

	private void updateAdapter(int addedPostsCount) {
		if (mAdapter == null) {
			mAdapter = new PostsAdapter();
			setListAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
			scrollToCurrentItemAfterUpdate(addedPostsCount);
		}
	}

	/**
	 * Called after each later update with the number of added posts; it does nothing here.
	 */
	protected void scrollToCurrentItemAfterUpdate(int addedItemsCount) {
	}

	/**
	 * Слияние ответов
	 */
	private int append(List<CompactPost> posts, List<String> baseUrls) {
		if (mBaseUrls == null) {
			mBaseUrls = new ArrayList<String>();
		}
		if (mPosts == null) {
			mPosts = new ArrayList<CompactPost>();
		}

		final SparseIntArray newUrlsIndexMap = MergeHelper.mergeBaseUrls(mBaseUrls, baseUrls);
		return MergeHelper.mergePosts(mPosts, posts, newUrlsIndexMap);
	}

	private class PostsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPosts.size();
        }

        @Override
        public Object getItem(int position) {
            return mPosts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
			return getPostView(position, convertView);
        }

		protected View getPostView(int position, View convertView) {
			// Recycled rows are always PostPlates built here, so the cast holds. A new plate gets
			// the shared loader once, while populate runs on every bind.
			PostPlate plate = (PostPlate) convertView;
			if (plate == null) {
				plate = new PostPlate(getActivity(), null);
				plate.setCollageLoader(mLoader);
			}
			plate.populate(mPosts.get(position), mCar, mUser, mBaseUrls);
			return plate;
		}
    }
}
