/*
 * Sends analytics events to both Flurry and Yandex Metrica: Flurry receives the parameter map
 * itself, and Yandex Metrica receives the map serialized to JSON with Gson. Most public methods
 * build a small String map with fixed keys and pass it to logEventWithParams. Integer post types
 * become names through getPostTypeName. logUriEvent instead builds the event name and parameters
 * from the query parameters of a URI string.
 */
package com.cysaria.utils.analytics;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.webkit.WebViewClient;

import com.cysaria.utils.DeepLink;
import com.cysaria.v3.mvp.model.PostTemplateModel;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public final class FlurryUtils {

    public static void logEvent(String eventName) {
        FlurryAgent.logEvent(eventName);
        YandexMetrica.reportEvent(eventName);
    }

    public static void logEventWithParams(String eventName, Map<String, String> data) {
        // Flurry takes the map directly, while Yandex Metrica gets the same map as a JSON object
        // string, e.g. {"type":"blog"}.
        FlurryAgent.logEvent(eventName, data);
        final Gson gson = new Gson();
        YandexMetrica.reportEvent(eventName, gson.toJson(data));
    }

    public static void logEventWithArray(String eventName, String[] data) {
        Map<String, String> paramMap = new HashMap<>();
        // Reads data as alternating key/value pairs, so {"a","1","b","2"} gives a=1 and b=2. A
        // trailing key without a value is dropped by the break, and a repeated key keeps its last
        // value.
        for (int i = 0; i < data.length; i += 2) {
            if (data.length <= i + 1) {
                break;
            }
            paramMap.put(data[i], data[i + 1]);
        }
        FlurryAgent.logEvent(eventName, paramMap);

        final Gson gson = new Gson();
        YandexMetrica.reportEvent(eventName, gson.toJson(paramMap));
    }

    public static void logPostPublished(@PostTemplateModel.PostType int postType, int photosCount) {
        Map<String, String> params = new HashMap<>();
        params.put("type", getPostTypeName(postType));
        params.put("photos_count", String.valueOf(photosCount));
        FlurryUtils.logEventWithParams("post_published", params);
    }

    public static void logAddButtonChecked(@PostTemplateModel.PostType int postType, int selectedItem) {
        Map<String, String> params = new HashMap<>();
        String postTypeName = getPostTypeName(postType);
        // Only logbook posts append the selected item, so post type 1 with item 2 gives
        // "logbook_2"; other types send just the type name.
        params.put("selected_item", (postTypeName.equals("logbook")) ? postTypeName + "_" + selectedItem : postTypeName);
        FlurryUtils.logEventWithParams("add_button_checked", params);
    }

    public static void logAddButtonPressed() {
        FlurryUtils.logEvent("add_button_pressed");
    }

    public static void logPostPublishedWithAction(@PostTemplateModel.PostType int postType, String actionType) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", getPostTypeName(postType));
        postParams.put("action", actionType);
        // The same parameters go out twice, once as post_published and once as post_draft.
        FlurryUtils.logEventWithParams("post_published", postParams);
        FlurryUtils.logEventWithParams("post_draft", postParams);
    }

    public static void logPostPublishedWithSign(@PostTemplateModel.PostType int postType, String actionType, Boolean signature) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", getPostTypeName(postType));
        postParams.put("action", actionType);
        // A null signature leaves the with_sign key out instead of sending it.
        if (signature != null)
            postParams.put("with_sign", Boolean.toString(signature));
        FlurryUtils.logEventWithParams("post_published", postParams);
        FlurryUtils.logEventWithParams("post_draft", postParams);
    }

    public static void logPostPublishError(int errorCode, @PostTemplateModel.PostType int postType, int photosCount) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", getPostTypeName(postType));
        postParams.put("photos_count", String.valueOf(photosCount));
        postParams.put("error_code", String.valueOf(errorCode));
        FlurryUtils.logEventWithParams("post_publish_error", postParams);
    }

    public static void logPostStarted(@PostTemplateModel.PostType int postType) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", getPostTypeName(postType));
        FlurryUtils.logEventWithParams("post_started", postParams);
    }

    public static void logCreativeSdkUsed(boolean isEdited) {
        Map<String, String> questParams = new HashMap<>();
        questParams.put("image_edited", isEdited ? "yes" : "no");
        FlurryUtils.logEventWithParams("creative_sdk_used", questParams);
    }

    public static void logWebViewError(int errorCode) {
        String key = null;

        // Only three WebViewClient error codes are mapped; any other code leaves key null, and no
        // event is sent.
        switch (errorCode) {
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                key = "error_proxy_authentication";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                key = "error_host_lookup";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                key = "error_timeout";
                break;
            default:
                break;
        }

        if (key != null) {
            Map<String, String> errorData = new HashMap<>();
            errorData.put("type", key);
            logEventWithParams("webview_error", errorData);
        }
    }

    public static void logSnapPublished(int photoIndex, boolean isWithComment) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("type", "snap");
        postParams.put("photo_index", String.valueOf(photoIndex));
        postParams.put("with_comment", Boolean.toString(isWithComment));
        FlurryUtils.logEventWithParams("post_published", postParams);
    }

    public static void logChatSent() {
        Map<String, String> chatMessage = new HashMap<>();
        // The photo parameter is always the string "true".
        chatMessage.put("photo", String.valueOf(true));

        FlurryUtils.logEventWithParams("chat_sent", chatMessage);
    }

    public static void logShareImageFailure(String where) {
        Map<String, String> params = new HashMap<>();
        params.put("where", where);

        FlurryUtils.logEventWithParams("share_image_failure", params);
    }

    public static void logShareImageFromOtherApp() {
        FlurryUtils.logEvent("share_image_from_other_app");
    }

    public static void logNotificationReceived(String type, @Nullable String category) {
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // A null category is reported as "unknown", while type is stored as given.
        params.put("category", category == null ? "unknown" : category);
        FlurryUtils.logEventWithParams("notification_received", params);
    }

    public static void logNotificationOpened(String type, @Nullable String category) {
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("category", category == null ? "unknown" : category);
        FlurryUtils.logEventWithParams("notification_opened", params);
    }

    public static void logDeepLink(DeepLink deepLink) {
        final Map<String, String> params = new HashMap<>();
        params.put("type", deepLink.getType());
        FlurryUtils.logEventWithParams("deep_link", params);
    }

    public static void logUriEvent(String uri) {
        final Uri parsedUri = Uri.parse(uri);
        // The event name joins the screen and event query parameters with an underscore; string
        // concatenation turns a missing parameter into "null", so ?screen=feed with no event gives
        // "feed_null".
        final String event = parsedUri.getQueryParameter("screen") + "_" + parsedUri.getQueryParameter("event");
        final String params = parsedUri.getQueryParameter("params");
        final String source = parsedUri.getQueryParameter("source");
        final String communitiesCount = parsedUri.getQueryParameter("selectedCommunitiesCount");

        // A non-empty params value is parsed as a JSON object of string values and takes
        // precedence, so source and selectedCommunitiesCount are ignored in that case. Otherwise
        // those two form the map when present, and with neither present the event is sent without
        // parameters.
        if (params != null && !params.isEmpty()) {
            Gson gson = new Gson();
            HashMap<String, String> eventParams = gson.fromJson(params, new TypeToken<HashMap<String, String>>() {
            }.getType());
            logEventWithParams(event, eventParams);
        } else if (source != null || communitiesCount != null) {
            HashMap<String, String> eventParams = new HashMap<>();
            if (source != null) {
                eventParams.put("source", source);
            }
            if (communitiesCount != null) {
                eventParams.put("selectedCommunitiesCount", communitiesCount);
            }
            logEventWithParams(event, eventParams);
        } else {
            logEvent(event);
        }
    }

    public static void logSocialLoginSuccess(String provider, boolean authWithRedirect) {
        final Map<String, String> eventParams = new HashMap<>(2);
        eventParams.put("type", provider);
        eventParams.put("redirected", String.valueOf(authWithRedirect));
        FlurryUtils.logEventWithParams("social_login_success", eventParams);
    }

    public static void logQuickAction(String actionType) {
        Map<String, String> params = new HashMap<>();
        // Keeps the text from the last dot onward, dot included, and lowercases it, so
        // "com.app.NEW_POST" becomes ".new_post". With no dot, lastIndexOf gives -1, Math.max
        // raises it to 0, and the whole string is kept.
        String shortActionType = actionType.substring(Math.max(0, actionType.lastIndexOf("."))).toLowerCase();
        params.put("action", shortActionType);
        FlurryUtils.logEventWithParams("quick_action", params);
    }

    private static String getPostTypeName(@PostTemplateModel.PostType int postType) {
        // Maps 1 to logbook, 0 to blog and 3 to market; every other value is reported as snap.
        return postType == 1
                ? "logbook"
                : postType == 0
                ? "blog"
                : postType == 3
                ? "market"
                : "snap";
    }
}
