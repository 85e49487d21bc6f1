/*
 * Holds logging tag names; loading the class sets DPLog's default tag and builds each other tag
 * with DPLog.createTag.
 */
package com.cysaria.util;

import com.zenririo.dpanda.util.DPLog;

public class LogTags {

    /**
     * A compile-time constant, so reading it is inlined and does not by itself run the static
     * initializer.
     */
    public static final String CONTENT_PROVIDER = "Drive2.ContentProvider";
    public static final String IMAGES;
    public static final String API;
    public static final String CACHE;
    public static final String FEED;
    public static final String GCM;
    public static final String WEBVIEW;
    public static final String MARKS;
    public static final String COLLAGES;
    public static final String LOCATION;
	public static final String REGISTER;
	

    static {
        // Runs once, when the class is first initialized, for example when a tag such as CACHE is
        // first read.
        DPLog.setDefaultTag("Drive2");
        IMAGES = DPLog.createTag("Images");
        API = DPLog.createTag("API");
        CACHE = DPLog.createTag("Cache");
        FEED = DPLog.createTag("Feed");
        GCM = DPLog.createTag("GCM");
        WEBVIEW = DPLog.createTag("WebView");
        MARKS = DPLog.createTag("Marks");
        COLLAGES = DPLog.createTag("Collages");
        LOCATION = DPLog.createTag("Location");
        REGISTER = DPLog.createTag("Register");
    }
}
