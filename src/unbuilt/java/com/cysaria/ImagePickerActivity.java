/*
 * Shows the device's images from the media store in a three-column grid and lets the user select
 * up to a maximum count, returning their file paths in selection order. A loader queries the
 * external images table and hands the cursor to an adapter. The adapter loads thumbnails through a
 * shared image loader and marks selected cells with a colour and their position in the selection.
 * Clicks toggle paths in an ordered list that survives recreation through the saved state, and the
 * ready action returns that list as a string array.
 */
package com.cysaria;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenririo.dpanda.util.DPLog;
import com.cysaria.util.ScreenUtil;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends ActionBarActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Result extra holding the selected file paths as a String array.
     */
    public static final String EXTRA_IMAGES = "images";
    /**
     * Optional input extra capping the selection; 5 when absent.
     */
    public static final String EXTRA_MAX_IMAGES_COUNT = "max_images_count";

    private static final int IMAGES_LOADER = 1;
    private static final String STATE_SELECTED_IMAGES = "selected_images";

    private ImageLoader mImageLoader;
    private GridView mGridView;
    private ImageAdapter mAdapter;

    /**
     * File paths in the order they were picked; a path's index plus one is the number shown on its
     * cell.
     */
    private List<String> mSelectedImages;
    private int mSelectionColor;
    private int mItemSize;
    private int mMaxImagesCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared loader is configured before any view can request an image.
        initImageLoader();

        setContentView(R.layout.activity_image_picker);
        mGridView = (GridView) findViewById(R.id.grid);
        ArrayList<String> savedImages = savedInstanceState != null
                ? savedInstanceState.getStringArrayList(STATE_SELECTED_IMAGES) : null;
        // Restores the selection after recreation; a fresh start or a missing entry begins empty.
        mSelectedImages = savedImages != null ? savedImages : new ArrayList<String>();
        mSelectionColor = getResources().getColor(R.color.drive_red);

        // Each cell is a square one third of the screen width, for example 1080 / 3 = 360 pixels.
        mItemSize = ScreenUtil.getScreenWidth(this) / 3;
        mMaxImagesCount = getIntent().getIntExtra(EXTRA_MAX_IMAGES_COUNT, 5);

        getSupportLoaderManager().initLoader(IMAGES_LOADER, null, this);
        mGridView.setOnItemClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is stored, so later changes to the live list do not alter the saved bundle.
        outState.putStringArrayList(STATE_SELECTED_IMAGES, new ArrayList<>(mSelectedImages));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_picker, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.action_ready:
                // With nothing selected the user stays on the screen with a message, and the item
                // is still reported as handled.
                if (mSelectedImages == null || mSelectedImages.isEmpty()) {
                    Toast.makeText(this, R.string.error_no_images_selected, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // Paths go back in selection order.
                    intent.putExtra(EXTRA_IMAGES, mSelectedImages.toArray(new String[mSelectedImages.size()]));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                result = true;
                break;
        }
        return result;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        // CursorAdapter needs the _ID column, and DATA holds the file path that is shown and
        // returned.
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };
        switch (id) {
            case IMAGES_LOADER:
                // No selection arguments, so all external images are listed, ordered by descending
                // _ID.
                loader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, MediaStore.Images.Media._ID + " desc");
                break;
        }
        // Any other loader id yields null.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (mAdapter == null) {
            // The first cursor creates the adapter; later ones are swapped in, and changeCursor
            // closes the previous cursor.
            mAdapter = new ImageAdapter(data);
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mAdapter != null) {
            // Detaches the cursor the loader is about to release so the grid no longer reads from
            // it.
            mAdapter.changeCursor(null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String data = mAdapter.getData(position);
        // Clicking a selected image deselects it; an unselected one is added only below the limit,
        // otherwise a plural message naming the limit is shown.
        if (!mSelectedImages.contains(data)) {
            if (mSelectedImages.size() >= mMaxImagesCount) {
                String message = getResources().getQuantityString(R.plurals.error_images_count, mMaxImagesCount, mMaxImagesCount);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            } else {
                mSelectedImages.add(data);
            }
        } else {
            // Removing shifts later picks down: with [a, b, c] selected, removing b makes c show
            // 2.
            mSelectedImages.remove(data);
        }
        // Rebinds the visible cells so highlights and numbers follow the new selection.
        mAdapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends CursorAdapter {

        int mDataColumnIndex;

        public ImageAdapter(Cursor c) {
            // The true flag asks the adapter to requery its cursor when the underlying data
            // changes.
            super(ImagePickerActivity.this, c, true);
            updateColIndex(c);
        }

        /**
         * Caches the index of the DATA column; a null cursor keeps the previous index.
         */
        private void updateColIndex(Cursor c) {
            if (c != null) {
                mDataColumnIndex = c.getColumnIndex(MediaStore.Images.Media.DATA);
            }
        }

        public String getData(int position) {
            // getItem returns the cursor moved to this position, so reading the column gives that
            // row's path.
            Cursor c = (Cursor) getItem(position);
            return c.getString(mDataColumnIndex);
        }

        @Override
        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);
            // Refreshes the column index for the new cursor.
            updateColIndex(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = View.inflate(context, R.layout.item_picker_image, null);
            ImageHolder holder = new ImageHolder(view);
            // Forces the image into an mItemSize square so the grid rows stay even.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(mItemSize, mItemSize));
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ImageHolder holder = (ImageHolder) view.getTag();
            String data = cursor.getString(mDataColumnIndex);

            DPLog.d("Displaying image [%s]", data);
            try {
                // The prefix turns the stored path into a file URI for the loader.
                mImageLoader.displayImage("file://" + data, holder.image, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // A recycled cell that showed another image is cleared at once so the old
                        // picture does not linger; rebinding the same URI, as after a selection
                        // change, keeps the current bitmap and avoids a flash.
                        if (holder.uri == null || !holder.uri.equals(imageUri)) {
                            holder.image.setImageBitmap(null);
                            holder.uri = imageUri;
                        }
                        super.onLoadingStarted(imageUri, view);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The position in the selection list decides the highlight and the 1-based number.
            int index = mSelectedImages.indexOf(data);
            if (index >= 0) {
                holder.wrapper.setBackgroundColor(mSelectionColor);
                holder.number.setVisibility(View.VISIBLE);
                holder.number.setText(String.valueOf(index + 1));
            } else {
                holder.wrapper.setBackgroundColor(Color.TRANSPARENT);
                holder.number.setVisibility(View.GONE);
            }
        }
    }

    private class ImageHolder {

        /**
         * URI of the last image started in this cell, compared on the next load.
         */
        String uri;
        ImageView image;
        TextView number;
        View wrapper;

        ImageHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            number = (TextView) view.findViewById(R.id.number);
            wrapper = view.findViewById(R.id.wrapper);
        }
    }

    private void initImageLoader() {
        try {
            // Images are not cached on disc, are scaled exactly to the target view, and are
            // decoded as RGB_565, which uses two bytes per pixel instead of four.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(false)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getBaseContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache());


            ImageLoaderConfiguration config = builder.build();
            // The loader is a process-wide singleton; init applies this configuration to it.
            mImageLoader = ImageLoader.getInstance();
            mImageLoader.init(config);
        } catch (Exception ignore) {
        }
    }
}
