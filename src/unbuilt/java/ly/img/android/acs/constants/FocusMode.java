/*
 * Pairs each focus mode with its string value; fromValue searches linearly for an exact match and
 * returns null when none is found.
 */
package ly.img.android.acs.constants;

public enum FocusMode {
    AUTO("auto"), INFINITY("infinity"), MACRO("macro"), FIXED("fixed"), EDOF("edof"), CONTINUOUS_VIDEO("continuous-video"), CONTINUOUS_PICTURE("continuous-picture");

    public final String value;

    FocusMode(String value) {
        this.value = value;
    }

    public static FocusMode fromValue(String value) {
        for (FocusMode e : values()) {
            if (e.value.equals(value)) return e;
        }
        return null;
    }

    /**
     * Lists five of the seven modes, leaving out MACRO and EDOF, although fromValue still resolves
     * both of them.
     */
    public static final String[] LOOKUP_VALUES = {
            CONTINUOUS_PICTURE.value,
            CONTINUOUS_VIDEO.value,
            AUTO.value,
            INFINITY.value,
            FIXED.value
    };

}
