package ly.img.android.acs;

import android.location.Location;

/**
* Abstract class for GPS location providing.
*/
public abstract class GPSLocationProvider
{

    public GPSLocationProvider()
    {
    }

    /**
     * Stops delivering location updates.
     */
    public abstract void stop();

    /**
     * Starts delivering location updates.
     */
    public abstract void start();

    /**
     * Abstract method which gets called to get the current location.
     *
     * @return the current location
     */
    public abstract Location getLocation();
}
