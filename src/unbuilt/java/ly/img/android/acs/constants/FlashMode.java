/*
 * Pairs each flash mode with its string value; fromValue matches strings exactly and returns null
 * when nothing matches, including for null.
 */
package ly.img.android.acs.constants;

public enum FlashMode {
    ON("on"), OFF("off"), AUTO("auto"), TORCH("torch"), RED_EYE("red-eye");

    public final String value;

    FlashMode(String value) {
        this.value = value;
    }

    public static FlashMode fromValue(String value) {
        for (FlashMode e : values()) {
            if (e.value.equals(value)) return e;
        }
        return null;
    }

    /**
     * Six entries in two groups with OFF listed twice; the order here differs from the declaration
     * order.
     */
    public static final String[] LOOKUP_VALUES = {
            TORCH.value,
            OFF.value,
            RED_EYE.value,
            AUTO.value,
            ON.value,

            OFF.value
    };

}
