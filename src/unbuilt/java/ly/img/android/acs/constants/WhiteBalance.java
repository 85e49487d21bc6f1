/*
 * Pairs each white-balance preset with its string value; fromValue scans all presets for an exact
 * match and returns null for an unknown or null string.
 */
package ly.img.android.acs.constants;

public enum WhiteBalance {
    AUTO("auto"),
    INCANDESCENT("incandescent"),
    FLUORESCENT("fluorescent"),
    WARM_FLUORESCENT("warm-fluorescent"),
    DAYLIGHT("daylight"),
    CLOUDY_DAYLIGHT("cloudy-daylight"),
    TWILIGHT("twilight"),
    SHADE("shade");

    public final String value;

    WhiteBalance(String value) {
        this.value = value;
    }

    public static WhiteBalance fromValue(String value) {
        for (WhiteBalance e : values()) {
            if (e.value.equals(value)) return e;
        }
        return null;
    }

    /**
     * Twelve entries in groups of five, four and three, with AUTO appearing five times; each group
     * ends in AUTO, and the order differs from the declaration order.
     */
    public static final String[] LOOKUP_VALUES = {
            CLOUDY_DAYLIGHT.value,
            DAYLIGHT.value,
            AUTO.value,
            INCANDESCENT.value,
            AUTO.value,

            AUTO.value,
            WARM_FLUORESCENT.value,
            FLUORESCENT.value,
            AUTO.value,

            SHADE.value,
            TWILIGHT.value,
            AUTO.value
    };

}
