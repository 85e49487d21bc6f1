/*
 * Lets the user pick a nearby venue and returns it to the caller as the activity result. On start
 * it takes the most precise last known fix across all providers, asks for one fresh fine-grained
 * fix, and shows a loading view. A fresh fix triggers either the pending name search or a
 * nearby-venues request. If a last known fix exists, a delayed runnable requests nearby venues
 * after the timeout unless a fix or search cancels it first. Both request paths share one pair of
 * response listeners that fill the list, and tapping a row finishes the activity with that venue.
 */
package com.cysaria;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenririo.dpanda.util.DPLog;
import com.cysaria.foursquare.Foursquare;
import com.cysaria.foursquare.model.Venue;
import com.cysaria.foursquare.response.VenuesResponse;
import com.cysaria.ui.view.LoadingView;
import com.cysaria.util.ScreenUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import static com.cysaria.util.LogTags.LOCATION;

public class GeoTagActivity extends ActionBarActivity {

    /**
     * Intent extra key under which the chosen venue is returned with RESULT_OK.
     */
    public static final String EXTRA_VENUE = "venue";

    /**
     * Milliseconds to wait for a fresh fix before falling back to the last known location; 10 *
     * 1000 is ten seconds.
     */
    private static final int LOCATION_DETECT_TIMEOUT = 10 * 1000;

    /**
     * Shared monitor around the search paths run from the button, the keyboard action and the
     * location callback.
     */
    private static final Object lock = new Object();

    private Foursquare mFoursquare;
    private LocationManager mLocationManager;
    private Location mLocation;
    /**
     * True once any location is available, whether last known or fresh; name searches do not start
     * until then.
     */
    private boolean mLocationDetected;

    private ListView mListView;
    private LoadingView mLoadingView;
    private EditText mQueryTextView;
    private View mEmptyView;

    /**
     * Set by every search attempt, even one that does not start, so a fix arriving later retries
     * the name search instead of loading nearby venues.
     */
    private boolean mSearchByNameRequested = false;
    /**
     * Bound to the thread that constructs the activity, so the timeout runnable runs there;
     * removing all its callbacks cancels the pending timeout.
     */
    private Handler mHandler = new Handler();

    private Response.Listener<VenuesResponse> mVenuesSuccessResponseListener = new Response.Listener<VenuesResponse>() {
        @Override
        public void onResponse(VenuesResponse response) {
            mLoadingView.stop();
            List<Venue> venues = response.getVenues();
            // A response without a venue list shows the empty view and clears the list; an empty
            // list also shows the empty view but still sets an adapter.
            if (venues == null) {
                DPLog.et(LOCATION, "No venues in response");
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setAdapter(null);
            } else {
                DPLog.dt(LOCATION, "Found venues: %s", response.getVenues().size());
                mEmptyView.setVisibility(venues.size() == 0 ? View.VISIBLE : View.GONE);
                mListView.setAdapter(new VenuesAdapter(response.getVenues()));
            }
        }
    };

    private Response.ErrorListener mVenuesErrorResponseListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            DPLog.et(LOCATION, "No venues found");
            mLoadingView.stop();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFoursquare = Foursquare.getInstance(getApplicationContext());
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Taken before any update is requested, so the list can fall back to it; null when no
        // provider has a cached fix.
        mLocation = getLastKnownLocation();
        mLocationDetected = mLocation != null;

        setContentView(R.layout.activity_geotags);

        mListView = (ListView) findViewById(android.R.id.list);
        mLoadingView = (LoadingView) findViewById(R.id.refreshing);
        mQueryTextView = (EditText) findViewById(R.id.query);
        mEmptyView = findViewById(android.R.id.empty);
        ImageButton searchButton = (ImageButton) findViewById(R.id.btn_search);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (lock) {
                    searchVenues();
                }
            }
        });

        mQueryTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    synchronized (lock) {
                        boolean searchStarted = searchVenues();
                        if (searchStarted) {
                            // The keyboard is hidden only when a request was actually sent, so an
                            // empty query or a missing location leaves it open.
                            ScreenUtil.hideSoftKeyboard(GeoTagActivity.this, mQueryTextView);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The cast requires each list item, a Venue from VenuesAdapter, to be Parcelable
                // so it can travel in the result intent.
                data.putExtra(EXTRA_VENUE, (Parcelable) parent.getItemAtPosition(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mLoadingView.start();

        detectLocation();

        // The timeout fallback is scheduled only when a last known fix exists; otherwise the
        // screen waits for the fresh fix.
        if (mLocation != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestVenues();
                    // Stops the pending single update so a late fix does not trigger a second
                    // nearby request after this one.
                    mLocationManager.removeUpdates(mLocationListener);
                }
            }, LOCATION_DETECT_TIMEOUT);
        }

        getSupportActionBar().setTitle(R.string.geotag_ab_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so a fix delivered after the activity is gone does not touch
        // its views.
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * Scans every provider, enabled or not, and keeps the cached fix with the lowest estimated
     * error from getPrecision; returns null if none has a fix.
     */
    private Location getLastKnownLocation() {
        Location bestResult = null;
        float bestPrecision = Float.MAX_VALUE;
        List<String> matchingProviders = mLocationManager.getAllProviders();
        for (String provider : matchingProviders) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null) {
                float precision = getPrecision(location);
                if (precision < bestPrecision) {
                    bestResult = location;
                    bestPrecision = precision;
                }
            }
        }
        return bestResult;
    }

    /**
     * Estimated error of a location: its accuracy plus the possible drift since the fix was taken.
     */
    private static float getPrecision(Location location) {
        // Speed is floored at .5, so even a still fix ages: accuracy 20, speed 0, taken 1000 ms
        // ago gives 20 + .5 * 1000 = 520, which loses to accuracy 100 taken 100 ms ago (100 + 50 =
        // 150).
        return location.getAccuracy() +
                Math.max(location.getSpeed(), .5f) *
                        (System.currentTimeMillis() - location.getTime());
    }

    private void detectLocation() {
        Criteria criteria = new Criteria();
        criteria.setAltitudeRequired(false);
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);

        DPLog.it(LOCATION, "Start detecting location");
        // Asks for exactly one update, delivered on the current thread's looper; the listener is
        // not registered again after it fires.
        mLocationManager.requestSingleUpdate(criteria, mLocationListener, Looper.myLooper());
    }

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            mLocationDetected = true;
            DPLog.dt(LOCATION, "Got location: (%s, %s)", mLocation.getLatitude(), mLocation.getLongitude());

            // Cancels the timeout runnable so this fresh fix is not followed by a second nearby
            // request using the older location.
            mHandler.removeCallbacksAndMessages(null);
            synchronized (lock) {
                // Short-circuit order matters: with no earlier search attempt the name search is
                // skipped, and if the retried search cannot start because the query is empty,
                // nearby venues are loaded instead.
                if (!mSearchByNameRequested || !searchVenues()) {
                    requestVenues();
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    private boolean searchVenues() {
        // Recorded before the checks so a search tried without a location is retried once
        // onLocationChanged delivers one.
        mSearchByNameRequested = true;
        boolean result = false;
        if (mLocationDetected) {
            CharSequence query = mQueryTextView.getText();
            if (!TextUtils.isEmpty(query)) {
                mLoadingView.start();
                mFoursquare.requestVenues(query.toString(),
                        mLocation.getLatitude(), mLocation.getLongitude(),
                        mVenuesSuccessResponseListener, mVenuesErrorResponseListener);
                // Cancels the pending timeout so its nearby request cannot replace the name search
                // results.
                mHandler.removeCallbacksAndMessages(null);
                result = true;
            }
        }
        // True only when a request was sent: a location is known and the query text is not empty.
        return result;
    }

    private void requestVenues() {
        // Precondition: mLocation is set; the timeout runnable is scheduled only with a known fix
        // and onLocationChanged sets it first.
        mFoursquare.requestNearbyVenues(mLocation.getLatitude(), mLocation.getLongitude(),
                mVenuesSuccessResponseListener, mVenuesErrorResponseListener);
    }

    /**
     * Caches a row's two text views so recycled rows skip the lookups.
     */
    private class ViewHolder {

        TextView nameView, detailsView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name);
            detailsView = (TextView) view.findViewById(R.id.details);
        }
    }

    /**
     * Adapter over one response's venues; each new response replaces the whole adapter rather than
     * updating it.
     */
    private class VenuesAdapter extends BaseAdapter {

        private List<Venue> mItems;

        private VenuesAdapter(List<Venue> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Nullable
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their holder kept in the tag; a recycled view reuses its
            // holder and only gets new text.
            if (convertView == null) {
                convertView = View.inflate(GeoTagActivity.this, R.layout.item_venue, null);
                convertView.setTag(holder = new ViewHolder(convertView));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Venue venue = mItems.get(position);

            holder.nameView.setText(venue.getName());
            holder.detailsView.setText(venue.getDetails());

            return convertView;
        }
    }

}
