/*
 * An outgoing chat message to a partner, serialized by Gson under the names for partner id,
 * ascending flag, client id, text and the uploaded image URL. When a local image path is given,
 * the constructor reads the pixel size from the file header. It swaps width and height for an EXIF
 * rotation of 90 or 270 degrees, so the reported size matches the displayed image. setImage must
 * be called after the upload to fill postImage; until then that field is null.
 */
package com.cysaria.domain.api.dto.request;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import com.cysaria.domain.model.AbstractMessage;
import com.cysaria.utils.ImageUtils;
import com.google.gson.annotations.SerializedName;

import java.io.File;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class SendingMessage implements AbstractMessage {

    @SerializedName(value = "partnerId")
    private final long partnerId;
    @SerializedName(value = "ascending")
    private final boolean ascending;
    @SerializedName(value = "clientId")
    private final String clientId;
    @SerializedName(value = "postMessage")
    private final String text;
    /**
     * Not final: it stays null until setImage stores the URL returned by an upload.
     */
    @SerializedName(value = "postImage")
    private String uploadedImageUrl;

    /**
     * Local file path of the attachment, used by the constructor and by getImageUri. Null means a
     * text-only message.
     */
    private final String imageUrl;
    private final String imageType;

    private final int width;
    private final int height;

    public SendingMessage(long partnerId, String text, String imageUrl, String imageType, String clientId) {
        this.partnerId = partnerId;
        this.text = text;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        this.ascending = true;
        this.clientId = clientId;
        if (null != imageUrl) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUrl, options);

            Pair<Integer, Integer> orientation = ImageUtils.readExifOrientation(new File(imageUrl));

            // Example: a 4000x3000 file with orientation 90 gives width 3000 and height 4000.
            if (orientation.first == 90 || orientation.first == 270) {
                width = options.outHeight;
                height = options.outWidth;
            } else {
                width = options.outWidth;
                height = options.outHeight;
            }
        }else{
            // Without an image, both dimensions are zero.
            width = 0;
            height = 0;
        }
    }

    public long getPartnerId() {
        return partnerId;
    }

    public boolean isAscending() {
        return ascending;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getLocalImageUrl() {
        return imageUrl;
    }

    public void setImage(String uploadedImageUrl) {
        this.uploadedImageUrl = uploadedImageUrl;
    }

    public String getUploadedImageUrl() {
        return uploadedImageUrl;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    /**
     * Computed on every call, so the value changes between reads instead of recording when the
     * message was created.
     */
    @Override
    public DateTime getTime() {
        return DateTime.now();
    }

    @Override
    public Uri getImageUri(Context context) {
        // Returns null for a text-only message; otherwise the path is resolved through ImageUtils
        // with the given context.
        Uri uri;
        if (imageUrl == null) {
            uri = null;
        } else {
            uri = ImageUtils.getMediaUriForPath(context, imageUrl);
        }
        return uri;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public String getImageType() {
        return imageType;
    }
}
