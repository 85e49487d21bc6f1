/*
 * Shows the car catalogue as one list. First come the user's cars, or a single saved car
 * generation if the user has no cars. Below them is every brand that has at least one car, with
 * subtitle rows between the sections. The brands, cars and generation are read from Session on
 * attach. The host activity must implement Callbacks and CarGenerationClickListener. A click is
 * sent to one of them according to the row's view type.
 */
package com.cysaria.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.RefItem;
import com.cysaria.ui.event.CarGenerationClickListener;
import com.cysaria.ui.util.BaseRefAdapter;
import com.cysaria.util.Session;

import java.util.ArrayList;
import java.util.List;

public class BrandsFragment extends ListFragment implements FragmentWithRequestResult {

	public interface Callbacks {
		public void onBrandSelected(final RefItem item);

		public void onSimilarCarsSelected(final Car car);
	}

	private RefItem[] mBrands;
	private Car[] mCars;
	private RefItem mCarGeneration;
	private Callbacks mCallbacks;
	private CarGenerationClickListener mCarGenerationClickListener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setListAdapter(new BrandsAdapter());

		ListView lv = getListView();
		lv.setBackgroundColor(getResources().getColor(R.color.bgr_light));
		lv.setDividerHeight(0);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The row's view type decides which cast is valid for the item. Subtitle rows hit the
		// default case and do nothing; they are also disabled by the adapter.
		switch (l.getAdapter().getItemViewType(position)) {
			case BrandsAdapter.TYPE_MY_CAR:
				Car car = (Car) l.getItemAtPosition(position);
				mCallbacks.onSimilarCarsSelected(car);
				break;
			case BrandsAdapter.TYPE_BRAND:
				mCallbacks.onBrandSelected((RefItem) l.getItemAtPosition(position));
				break;
			case BrandsAdapter.TYPE_GENERATION:
				mCarGenerationClickListener.onCarGenerationSelected((RefItem) l.getItemAtPosition(position));
				break;
			default:
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (Callbacks) activity;
		mCarGenerationClickListener = (CarGenerationClickListener) activity;
		// The session values are a snapshot taken at attach time. Later updates arrive only
		// through setCars and setBrands.
		final Session session = Session.get(activity.getApplicationContext());
		mBrands = filterBrands(session.getBrands());
		mCars = session.getCars();
		mCarGeneration = session.getCarGeneration();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onRequestFailed() {
	}

	public void setCars(Car[] cars) {
		// Only stores the array. It shows up the next time a BrandsAdapter is built, for example
		// in setBrands or onViewCreated.
		mCars = cars;
	}

	public void setBrands(RefItem[] brands) {
		mBrands = filterBrands(brands);
		// The adapter is rebuilt only while the fragment is added, because building it calls
		// getActivity and getString.
		if (isAdded()) {
			setListAdapter(new BrandsAdapter());
		}
	}

	private RefItem[] filterBrands(RefItem[] brands) {
		List<RefItem> filteredBrands = new ArrayList<>();
		// Brands with a car count of zero are dropped. For example, counts of 3, 0 and 5 leave two
		// brands.
		for (RefItem brand : brands) {
			if (brand.getCarCount() > 0) {
				filteredBrands.add(brand);
			}
		}

		return filteredBrands.toArray(new RefItem[filteredBrands.size()]);
	}

	public void clear() {
		setListAdapter(null);
	}

	private class BrandsAdapter extends BaseRefAdapter {

		/**
		 * The four view types take the values 0 to 3, which matches getViewTypeCount; ListView
		 * requires type values below that count.
		 */
		static final int TYPE_SUBTITLE = 0;
		static final int TYPE_MY_CAR = 1;
		static final int TYPE_BRAND = 2;
		static final int TYPE_GENERATION = 3;

		public BrandsAdapter() {
			super(getActivity());

			int carsCount = mCars.length;
			// With cars, the order is a "my cars" subtitle, each car, then a "brands" subtitle.
			// For example, 2 cars and 3 brands give 7 rows.
			if (carsCount > 0) {
				mItems.add(new ListItem(TYPE_SUBTITLE, getString(R.string.catalog_my_cars)));

				for (final Car car : mCars) {
					mItems.add(new ListItem(TYPE_MY_CAR, car));
				}
				mItems.add(new ListItem(TYPE_SUBTITLE, getString(R.string.catalog_brands)));
			}

			// The generation is shown only when there are no cars. With neither cars nor a
			// generation, the list holds brand rows only, with no subtitles.
			if (carsCount == 0 && mCarGeneration != null) {
				mItems.add(new ListItem(TYPE_SUBTITLE, getString(R.string.catalog_my_cars)));
				mItems.add(new ListItem(TYPE_GENERATION, mCarGeneration));
				mItems.add(new ListItem(TYPE_SUBTITLE, getString(R.string.catalog_brands)));
			}

			for (final RefItem brand : mBrands) {
				mItems.add(new ListItem(TYPE_BRAND, brand));
			}
		}

		@Override
		public boolean isEnabled(int position) {
			// Subtitle rows cannot be selected or clicked.
			return getItemViewType(position) != TYPE_SUBTITLE;
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			switch (getItemViewType(position)) {
				case TYPE_MY_CAR:
					Car car = (Car) getItem(position);
					v = getSimpleView(convertView, parent, car.getName());
					break;
				case TYPE_BRAND:
				// Brand and generation rows both hold a RefItem, so they share one view builder.
				case TYPE_GENERATION:
					v = getRefItemView(position, convertView, parent);
					break;
				case TYPE_SUBTITLE:
					v = getSubtitleView(position, convertView);
					break;
				default:
					v = new View(getActivity());
			}
			return v;
		}
	}
}
