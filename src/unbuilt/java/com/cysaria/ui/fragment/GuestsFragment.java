/*
 * Shows a list of guests from a GuestsResponse, grouped under time-ago subtitles. update() stores
 * the response, groupGuestsByTime() spreads subtitles and guests over two SparseArrays keyed by
 * list position, and a new GuestsAdapter renders both kinds of row. Guest rows show the avatar,
 * nickname, info, location and a car sentence whose car names are ClickableSpans. Taps on the
 * avatar, nickname or spans go to the host activity through the three listener interfaces it must
 * implement. mData is shared by the adapter and the click handlers, so update() sets it before
 * building the adapter.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.R;
import com.cysaria.api.NetworkImageUtil;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Guest;
import com.cysaria.api.model.RefItem;
import com.cysaria.api.model.User;
import com.cysaria.api.response.GuestsResponse;
import com.cysaria.ui.event.CarGenerationClickListener;
import com.cysaria.ui.event.CarProfileClickListener;
import com.cysaria.ui.event.UserProfileClickListener;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.FormatHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GuestsFragment extends RefreshableListFragment {
	private UserProfileClickListener mUserProfileClickListener;
	private CarProfileClickListener mCarProfileClickListener;
	private CarGenerationClickListener mCarGenerationClickListener;
	private GuestsResponse mData;
	private Picasso mPicasso;
	private int mCarColor;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement all three listener interfaces; if it lacks any one,
		// these casts throw ClassCastException during attach.
		mCarProfileClickListener = (CarProfileClickListener) activity;
		mUserProfileClickListener = (UserProfileClickListener) activity;
		mCarGenerationClickListener = (CarGenerationClickListener) activity;
		// Link colour for every car, generation and "more" span, read once per attach and applied
		// in CarStringBaseSpan.updateDrawState.
		mCarColor = activity.getResources().getColor(R.color.author_default);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setDividerHeight(0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getGuestView uses this instance to load avatars into the rows.
		mPicasso = NetworkImageUtil.getPicasso(getActivity().getApplicationContext());
		// The list stays in the refreshing state until update() delivers data and turns it off.
		setRefreshing(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.guests_ab_title);
	}

	/**
	 * Adapter over one position space shared by subtitle and guest rows. groupGuestsByTime puts
	 * each position in exactly one of the two SparseArrays, so the row count is the sum of their
	 * sizes.
	 */
	private class GuestsAdapter extends BaseAdapter {
		private final int TYPE_SUBTITLE = 0;
		private final int TYPE_GUEST = 1;

		private SparseArray<String> mSubtitles;
		private SparseArray<Guest> mItems;

		GuestsAdapter(SparseArray<String> subtitles, SparseArray<Guest> items) {
			mItems = items;
			mSubtitles = subtitles;
		}

		@Override
		public int getCount() {
			return mItems.size() + mSubtitles.size();
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so rows ignore list clicks; guest taps arrive only through
			// the listeners and spans set in getGuestView.
			return false;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for subtitle positions, because they have no entry in mItems.
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// A position with a guest entry is a guest row and any other position is a subtitle.
			// With two view types declared, the list only passes in a convertView of the same
			// type, so the casts in getGuestView and getSubtitleView hold.
			return mItems.get(position) != null ? TYPE_GUEST : TYPE_SUBTITLE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemViewType(position) == TYPE_GUEST ? getGuestView(position, convertView, parent)
					: getSubtitleView(position, convertView, parent);
		}

		private View getGuestView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_guest, parent, false);
				// The ViewHolder caches the child views and gives the cars text a
				// LinkMovementMethod so its spans receive taps.
				convertView.setTag(new ViewHolder(convertView));
			}

			try {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				Guest guest = mItems.get(position);
				final User user = guest.getUser();
				// Stays null for invisible users, so the setOnClickListener calls at the end clear
				// any listener left on a recycled row.
				View.OnClickListener userClickListener = null;

				if (user != null) {
					userClickListener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mUserProfileClickListener.onUserProfileClick(user, mData.getBaseUrls());
						}
					};

					// The background colour comes from the avatar's colour string, with black
					// passed as the fallback. setImageResource(0) then drops the previous row's
					// image so it does not show while Picasso loads the new one.
					holder.avatar.setBackgroundColor(ColorHelper.parseColor(user.getAvatar().getColor(),
							Color.BLACK));
					holder.avatar.setImageResource(0);

					String url = ImageUtil.getLargestImageUrl(user, mData.getBaseUrls());
					mPicasso.load(url).into(holder.avatar);

					holder.nickname.setText(user.getNickname());
					holder.nickname.setTextColor(ColorHelper.parseAuthorColor(getResources(), user.getColor()));

					String userInfoString = FormatHelper.formatUserInfo(getResources(), user, false);
					// Empty info hides the line instead of leaving a blank gap.
					if (TextUtils.isEmpty(userInfoString)) {
						holder.userInfo.setVisibility(View.GONE);
					} else {
						holder.userInfo.setText(userInfoString);
						holder.userInfo.setVisibility(View.VISIBLE);
					}

					holder.location.setText(user.getLocation());
					holder.location.setVisibility(View.VISIBLE);
					// Choice of car text: the guest's car list when it is non-empty, else the
					// user's car generation, else the no-car text.
					if ((guest.getCars() != null) && (guest.getCars().size() > 0)) {
						SpannableStringBuilder sb = createCarString(user, guest.getCars(), mData.getBaseUrls());
						holder.cars.setText(sb, TextView.BufferType.SPANNABLE);
					} else if (guest.getUser().getCarGeneration() != null) {
						SpannableStringBuilder sb = createCarGenerationString(user.getCarGeneration());
						holder.cars.setText(sb, TextView.BufferType.SPANNABLE);
					} else {
						holder.cars.setText(R.string.i_have_no_car);
					}

					holder.cars.setVisibility(View.VISIBLE);
				} else {
					holder.nickname.setText(R.string.invisible);
					holder.nickname.setTextColor(Color.BLACK);
					holder.userInfo.setVisibility(View.VISIBLE);
					holder.userInfo.setText(R.string.invisible_user_info);
					holder.cars.setVisibility(View.GONE);
					holder.location.setVisibility(View.GONE);
					mPicasso.cancelRequest(holder.avatar);
					holder.avatar.setImageResource(R.drawable.avatar_invisible);
				}

				holder.avatar.setOnClickListener(userClickListener);
				holder.nickname.setOnClickListener(userClickListener);
			} catch (Exception e) {
				DPLog.wtf("Error while binding guests");
				DPLog.e(e);
			}
			return convertView;
		}

		/**
		 * Builds the i_ride text, a space, then the generation's full name as a CarGenerationSpan.
		 * The span runs from the builder's length before the name to that length plus the name's
		 * length, so it covers exactly the name.
		 */
		private SpannableStringBuilder createCarGenerationString(RefItem generation) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(getString(R.string.i_ride));
			sb.append(" ");
			int spanStart = sb.length();
			String name = generation.getFullName();
			int spanEnd = spanStart + name.length();
			sb.append(name);
			sb.setSpan(new CarGenerationSpan(generation), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			return sb;
        }

        /**
         * Splits the cars into current and past by isPast. With any current car, the text is the
         * i_ride prefix and up to two current cars; if past cars exist, up to two of them follow
         * inside parentheses after car_before. With only past cars the prefix depends on gender,
         * and a gender that matches neither case adds no prefix, only the space.
         */
        private SpannableStringBuilder createCarString(User user, List<Car> cars, ArrayList<String> baseUrls) {
			SpannableStringBuilder sb = new SpannableStringBuilder();
	        List<Car> currentCars = new ArrayList<Car>();
	        List<Car> oldCars = new ArrayList<Car>();

	        for (Car car : cars) {
	            if (car.isPast()) {
	                oldCars.add(car);
	            } else {
	                currentCars.add(car);
	            }
	        }

	        if (!currentCars.isEmpty()) {
				sb.append(getString(R.string.i_ride));
				sb.append(" ");
	            final int maxFullCars = 2;
				appendCarsString(sb, user, baseUrls, currentCars, maxFullCars);

				if (!oldCars.isEmpty()) {
					sb.append(" (");
					sb.append(getString(R.string.car_before));
					sb.append(" ");
					appendCarsString(sb, user, baseUrls, oldCars, 2);
					sb.append(")");
				}
	        } else { // только старые
	            switch (user.getGender()) {
	            case MALE:
					sb.append(getString(R.string.i_ride_past_m));
	                break;
	            case FEMALE:
					sb.append(getString(R.string.i_ride_past_f));
	                break;
	            }
				sb.append(" ");
				appendCarsString(sb, user, baseUrls, oldCars, 2);
	        }

			return sb;
		}

		/**
		 * Appends at most maxFullCars names, each as a CarSpan, then an and_more span for the rest
		 * that opens the user's profile. With maxFullCars 2, three cars give fullCarsCount 2 and
		 * moreCount 1, so the text is "A, B" plus the more text for 1. Two cars give moreCount 0
		 * and "A div_and B". One car gives just "A", because moreCount is negative.
		 */
		private void appendCarsString(SpannableStringBuilder sb, User user, ArrayList<String> baseUrls,
                List<Car> cars, int maxFullCars) {
            int fullCarsCount = Math.min(maxFullCars, cars.size());
            int moreCount = cars.size() - maxFullCars;
			for (int i = 0; i < fullCarsCount; i++) {
				// Разделитель
				if (i > 0) {
					// The div_and word appears only before the last shown name and only when no
					// cars are left over; otherwise names are joined by commas.
					if (i >= (fullCarsCount - 1) && moreCount <= 0) {
						sb.append(" ");
						sb.append(getString(R.string.div_and));
						sb.append(" ");
					} else {
						sb.append(", ");
					}
				}
				Car car = cars.get(i);

				int spanStart = sb.length();
				String name = car.getName().toString();
				int spanEnd = spanStart + name.length();
				sb.append(name);
				CarSpan span = new CarSpan(car);
				sb.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			if (moreCount > 0) {
				sb.append(" ");

				int spanStart = sb.length();
				// and_more is formatted with the number of cars not shown by name.
				String text = getString(R.string.and_more, moreCount);
				int spanEnd = spanStart + text.length();
				sb.append(text);
				UserSpan span = new UserSpan(user, baseUrls);
				sb.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
        }

		private View getSubtitleView(int position, View convertView, ViewGroup parent) {
			// Subtitle rows are bare TextViews, so a recycled convertView is reused as it is.
			TextView view = (TextView) convertView;
			if (view == null) {
				view = (TextView) LayoutInflater.from(getActivity())
						.inflate(R.layout.item_guest_time_ago, parent, false);
			}
			view.setText(mSubtitles.get(position));
			return view;
		}
	}

	private class ViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView userInfo;
		TextView cars;
		TextView location;

		ViewHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.avatar);
			nickname = (TextView) view.findViewById(R.id.nickname);
			userInfo = (TextView) view.findViewById(R.id.user_info);
			cars = (TextView) view.findViewById(R.id.cars);
			location = (TextView) view.findViewById(R.id.location);
			cars.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Shared look for every span in the car text: the link colour from onAttach and no underline.
	 */
	private abstract class CarStringBaseSpan extends ClickableSpan {
		@Override
        public void updateDrawState(@NotNull TextPaint ds) {
			ds.setColor(mCarColor);
			ds.setUnderlineText(false);
		}
	}

	private class UserSpan extends CarStringBaseSpan {
		private final User user;
		private final ArrayList<String> baseUrls;

		private UserSpan(User user, ArrayList<String> baseUrls) {
			this.user = user;
			this.baseUrls = baseUrls;
		}

		@Override
		public void onClick(View widget) {
			if (mUserProfileClickListener != null) {
				mUserProfileClickListener.onUserProfileClick(user, baseUrls);
			}
		}
	}

	private class CarSpan extends CarStringBaseSpan {
		private final Car car;

		private CarSpan(Car car) {
			this.car = car;
		}

		@Override
		public void onClick(View widget) {
			if (mCarProfileClickListener != null) {
				mCarProfileClickListener.onCarProfileClick(car);
			}
		}
    }

	private class CarGenerationSpan extends CarStringBaseSpan {
		private final RefItem mGeneration;

		private CarGenerationSpan(RefItem generation) {
			mGeneration = generation;
		}

		@Override
		public void onClick(View widget) {
			mCarGenerationClickListener.onCarGenerationSelected(mGeneration);
		}
	}

	/**
	 * Walks the guests in order and starts a new subtitle whenever timeAgo differs from the
	 * previous one, ignoring case. Each subtitle shifts the later guests down one position. With
	 * labels A, A, B this gives subtitle A at 0, guests at 1 and 2, subtitle B at 3 and a guest at
	 * 4, five positions in all.
	 */
	private void groupGuestsByTime(SparseArray<String> subtitles, SparseArray<Guest> guests) {
		List<Guest> rawGuests = mData.getGuests();

		String prevTimeAgo = "";
		int subtitlesCount = 0;

		for (int i = 0; i < rawGuests.size(); i++) {
			Guest guest = rawGuests.get(i);
			String timeAgo = guest.getTimeAgo();

			if (!prevTimeAgo.equalsIgnoreCase(timeAgo)) {
				subtitles.put(i + subtitlesCount, timeAgo);
				prevTimeAgo = timeAgo;
				subtitlesCount++;
			}
			guests.put(i + subtitlesCount, guest);
		}
	}

	/**
	 * Each call replaces the whole list with a fresh adapter rather than merging into the old one,
	 * then ends the refreshing state.
	 */
	public void update(GuestsResponse data) {
		mData = data;
		SparseArray<String> subtitles = new SparseArray<String>();
		SparseArray<Guest> guests = new SparseArray<Guest>();
		groupGuestsByTime(subtitles, guests);
		setListAdapter(new GuestsAdapter(subtitles, guests));
		setRefreshing(false);
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.guests_empty);
	}
}
