/*
 * Holds the SDK version string and passes the application context to OrientationSensor.a.
 */
package ly.img.android;

import ly.img.android.ui.utilities.OrientationSensor;

class PESDKInit {
    public static final String VERSION_NAME = "5.0.20";


    private static void init(){
        OrientationSensor.a(PESDK.getAppContext());
    }
}
