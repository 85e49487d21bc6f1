/*
 * Pairs each anti-banding mode with its string value; fromValue matches exactly and returns null
 * for an unknown or null string.
 */
package ly.img.android.acs.constants;

public enum AntiBanding {
    AUTO("auto"), RATE_50HZ("50hz"), RATE_60HZ("60hz"), OFF("off");

    public final String value;

    AntiBanding(String value) {
        this.value = value;
    }

    public static AntiBanding fromValue(String value) {
        for (AntiBanding e : values()) {
            if (e.value.equals(value)) return e;
        }
        return null;
    }

    /**
     * A fixed ordering, separate from values(), where AUTO appears twice and a blank line splits
     * the entries into groups.
     */
    public static final String[] LOOKUP_VALUES = {
            RATE_60HZ.value,
            AUTO.value,
            RATE_50HZ.value,

            AUTO.value,
            OFF.value
    };
}
