/*
 * Gathers inputs for sizing memory caches: the activity manager, the display metrics and a
 * multiplier that starts at the static default chosen by API level.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.messaging.TaggedDelegate;

public final class MemorySizeCalculator {
    public static final int defaultMultiplier;
    public final ActivityManager activityManager;
    public final Context context;
    public float multiplier;
    public final TaggedDelegate sizeCalculator;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        defaultMultiplier = sdkInt < 26 ? 4 : 1;
    }

    public MemorySizeCalculator(Context context) {
        this.multiplier = defaultMultiplier;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.sizeCalculator = new TaggedDelegate(7, context.getResources().getDisplayMetrics());
        // On API 26 and up, a low-RAM device gets a multiplier of 0, replacing the default of 1.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.multiplier = 0.0f;
        }
    }
}
