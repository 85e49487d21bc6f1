/*
 * Pages through the GalleryImageHolder list passed as a parcelable list extra, one page per entry,
 * with a page indicator bound to the pager. The pager opens at the requested start index. Each
 * page is inflated from item_photo and loads its own image with Picasso, showing its progress view
 * while loading. On error the page shows its load-failed view, and tapping that view runs the load
 * again for that page only. loadImage reads mPicasso, so it must be set before any page is
 * instantiated.
 */
package com.cysaria;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.ui.util.GalleryImageHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class GalleryActivity extends Activity {

	public static final String EXTRA_START_INDEX = "start_index";
	public static final String EXTRA_IMAGES = "images";

	private ArrayList<GalleryImageHolder> mImages;
	private Picasso mPicasso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// getCount and instantiateItem both read this list, so the pager has exactly one page per
		// entry.
		mImages = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);

		ViewPager gallery = (ViewPager) findViewById(R.id.gallery);
		gallery.setAdapter(createPagerAdapter());

		PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
		pageIndicator.setViewPager(gallery);
		// The start index defaults to 0, the first image.
		gallery.setCurrentItem(getIntent().getIntExtra(EXTRA_START_INDEX, 0));

		mPicasso = new Picasso.Builder(this).build();
	}

	private PagerAdapter createPagerAdapter() {
		return new PagerAdapter() {

			@Override
			public int getCount() {
				return mImages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page's root view as its key object, so an identity
				// check is enough to match a view to its key.
				return view == object;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {

				final GalleryImageHolder img = mImages.get(position);

				final ViewGroup itemView = (ViewGroup) LayoutInflater
						.from(GalleryActivity.this).inflate(R.layout.item_photo,
								container, false);

				// The listener captures this page's own view and holder, so a tap reloads only the
				// page that failed.
				itemView.findViewById(R.id.load_failed).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadImage(itemView, img);
							}
						});

				loadImage(itemView, img);

				container.addView(itemView, 0);
				// The returned view is also the key that isViewFromObject compares against and
				// that destroyItem removes.
				return itemView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			// Looks up the page's three child views on every call and resets them to the loading
			// state first, so a retry hides the failed view and shows progress again.
			private void loadImage(ViewGroup itemView,
					final GalleryImageHolder img) {

				final ImageView imageView = (ImageView) itemView
						.findViewById(R.id.image);
				final View progressView = itemView
						.findViewById(android.R.id.progress);
				final TextView loadFailedView = (TextView) itemView
						.findViewById(R.id.load_failed);

				progressView.setVisibility(View.VISIBLE);
				loadFailedView.setVisibility(View.GONE);

				mPicasso.load(img.getUrl()).into(imageView,
						new Callback() {

							@Override
							public void onSuccess() {
								progressView.setVisibility(View.GONE);
							}

							@Override
							public void onError() {
								progressView.setVisibility(View.GONE);
								loadFailedView.setVisibility(View.VISIBLE);
							}
						});

			}
		};
	}

}
