package com.cysaria.v3.ui.post.info.adapter;

public enum MileageUnitsArrayAdapter$MileageUnit {
    /**
     * The code differs from the constant name for MILE, so map by getCode(), not name().
     */
    KM("KM"),
    MILE("MI");

    private final String code;

    MileageUnitsArrayAdapter$MileageUnit(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
