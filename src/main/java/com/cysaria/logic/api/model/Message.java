/*
 * Gson-mapped chat message that carries an id, a timestamp, HTML text, a reply flag, a client id
 * and up to two Image records, a plain image and a gift image. Size and URI lookups prefer the
 * plain image, fall back to the gift image, and in both cases use the TYPE_MEDIUM pick. This keeps
 * the reported height, width and URI describing the same variant.
 */
package com.cysaria.logic.api.model;

import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.cysaria.domain.model.AbstractMessage;

import org.joda.time.DateTime;

public class Message implements AbstractMessage {
    @SerializedName("id")
    private long id;
    @SerializedName("timestamp")
    private long timeMillis;
    @SerializedName("image")
    private Image image;
    @SerializedName("gift")
    private Image giftImage;
    @SerializedName("html")
    private String htmlContent;
    @SerializedName("reply")
    private boolean fromPartner;
    @SerializedName("clientId")
    private String clientId;

    /**
     * The choice and its order match getImageUri: the plain image first, then the gift image. Both
     * use the TYPE_MEDIUM selection. The result is 0 when the message has neither image, so
     * callers should treat 0 as "no image".
     */
    private int getImageHeightOrWidth(boolean isHeight) {
        ImageItem imageItem = null;
        if (image != null) {
            imageItem = image.getImageByType(Image.TYPE_MEDIUM);
        } else if (giftImage != null) {
            imageItem = giftImage.getImageByType(Image.TYPE_MEDIUM);
        }
        if (imageItem != null) {
            return isHeight ? imageItem.getHeight() : imageItem.getWidth();
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    private Spanned parseMessage(String text) {
        Spanned spanned = null;
        // On API 24 (N) and later, the mode-taking fromHtml is used with legacy mode. Older
        // devices only have the deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        return spanned;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    public Image getGiftImage() {
        return giftImage;
    }

    @Override
    public int getHeight() {
        return getImageHeightOrWidth(true);
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public long getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    /**
     * The context parameter is not used. The result is null when the message has no image and no
     * gift image.
     */
    @Override
    public Uri getImageUri(Context context) {
        if (image != null) {
            return image.getImageUriByType(Image.TYPE_MEDIUM);
        } else if (giftImage != null) {
            return giftImage.getImageUriByType(Image.TYPE_MEDIUM);
        }
        return null;
    }

    public String getItemId() {
        return String.valueOf(id);
    }

    @Override
    public String getText() {
        if (htmlContent == null) {
            return null;
        }
        // The HTML is turned into a Spanned and then flattened to plain text, so tags are dropped
        // and only the visible text is returned.
        return parseMessage(htmlContent).toString();
    }

    public String getTextId() {
        return String.valueOf(id);
    }

    @Override
    public DateTime getTime() {
        // timeMillis is read as epoch milliseconds, and Joda places it in the default time zone.
        return new DateTime(timeMillis);
    }

    @Override
    public int getWidth() {
        return getImageHeightOrWidth(false);
    }

    public boolean isFromPartner() {
        return fromPartner;
    }
}
