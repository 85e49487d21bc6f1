/*
 * Reports failed network requests as Flurry events, named by HTTP status or by server error code,
 * with the request URL attached.
 */
package com.cysaria.util;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.cysaria.api.model.DriveError;
import com.flurry.android.FlurryAgent;

import org.apache.http.HttpStatus;

import java.util.HashMap;

public class FlurryHelper {

    public static void sendError(final String url, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            int code = error.networkResponse.statusCode;
            // A non-200 status gives, for example, ERROR-HTTP.404; errors without a network
            // response are not reported.
            if (code != HttpStatus.SC_OK) {
                FlurryAgent.logEvent("ERROR-HTTP." + code, new HashMap<String, String>() {{
                    put("url", url);
                }});
            } else if (error instanceof DriveError) {
                final DriveError driveError = (DriveError)error;
                FlurryAgent.logEvent("ERROR-SERVER." + driveError.getErrorCode(), 
                        new HashMap<String, String>() {{
                            put("url", url);
                            put("message", TextUtils.join(", ", driveError.getErrors()));
                        }});
            }
        }
    }
}
