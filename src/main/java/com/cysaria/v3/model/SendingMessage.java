/*
 * Chat message created on this device and persisted by ORMLite, keyed by a random UUID client id
 * instead of a server id, which is why getId is always 0. The two factories set partner, client
 * id, type and a creation time as text; the image one also reads the pixel size from the file and
 * swaps it for rotations of 90 and 270. Both IMessage image URLs return the local file URI, and
 * getTime parses the stored creation text back, so that text must stay in a form DateTime.parse
 * accepts.
 */
package com.cysaria.v3.model;

import formatting.DateFormatter;

import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.Pair;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;

import org.joda.time.DateTime;

import app.ui2.EmojiMatcher;

@DatabaseTable
public class SendingMessage implements IMessage {
    /**
     * Both names match their fields, which set no column name, so ORMLite uses the field names as
     * column names.
     */
    public static final String COLUMN_PARTNER_ID = "partnerId";
    public static final String COLUMN_CREATED_AT = "createdAt";
    /**
     * Primary key, a string filled by the factories with a random UUID.
     */
    @DatabaseField(id = true, useGetSet = true)
    private String clientId;
    @DatabaseField(index = true, useGetSet = true)
    private long partnerId;
    /**
     * Defaults to text; newImageMessage switches it to image.
     */
    @DatabaseField(useGetSet = true)
    @ChatMessage.ChatMessageType
    private int type = ChatMessage.TYPE_TEXT;
    @DatabaseField(useGetSet = true)
    private String text;
    @DatabaseField(useGetSet = true)
    private String localImageUriString;
    @DatabaseField(useGetSet = true)
    private int imageHeight;
    @DatabaseField(useGetSet = true)
    private int imageWidth;
    /**
     * Neither factory sets it, so it stays null until setUploadedImageUrl is called.
     */
    @DatabaseField(useGetSet = true)
    private String uploadedImageUrl;
    /**
     * Kept as formatted text, not a number, and read back only through getTime.
     */
    @DatabaseField(useGetSet = true)
    private String createdAt;

    /**
     * The text stays null; a null localImageUri is allowed and gives a size of 0 by 0.
     */
    public static SendingMessage newImageMessage(long partnerId, String localImageUri, Pair<Integer, Integer> degreeDataPair) {
        SendingMessage message = new SendingMessage();
        message.partnerId = partnerId;
        // A fresh random UUID on each call, so two messages from the same input still get distinct
        // keys.
        message.clientId = UUID.randomUUID().toString();
        message.localImageUriString = localImageUri;
        message.type = ChatMessage.TYPE_IMAGE;
        DateTime timestamp = new DateTime();
        // The current instant in the default time zone, printed to text by DateFormatter.DEFAULT.
        message.createdAt = DateFormatter.DEFAULT.print(timestamp);

        if (localImageUri != null) {
            // Only the image bounds are decoded; width and height are swapped when the degree is 90 or 270
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With bounds-only decoding, decodeFile returns no bitmap and only fills outWidth and
            // outHeight.
            options.inJustDecodeBounds = true;
            // localImageUri is passed to decodeFile, which takes a file path.
            BitmapFactory.decodeFile(localImageUri, options);
            // degreeDataPair must be non-null whenever a URI is given, or this line throws; at 90
            // or 270 degrees the decoded width and height are swapped, and at any other degree they
            // are kept.
            if (degreeDataPair.first == 90 || degreeDataPair.first == 270){
                // A 4000 by 3000 file at 90 degrees is stored as width 3000 and height 4000; at
                // 180 degrees it stays 4000 by 3000.
                message.imageWidth = options.outHeight;
                message.imageHeight = options.outWidth;
            } else {
                message.imageWidth = options.outWidth;
                message.imageHeight = options.outHeight;
            }
        } else {
            // Here degreeDataPair is never read, so it may be null.
            message.imageWidth = 0;
            message.imageHeight = 0;
        }

        return message;
    }

    /**
     * The image URI stays null and the sizes stay 0.
     */
    public static SendingMessage newTextMessage(long partnerId, String text) {
        SendingMessage message = new SendingMessage();
        message.partnerId = partnerId;
        message.clientId = UUID.randomUUID().toString();
        message.text = text;
        message.type = ChatMessage.TYPE_TEXT;
        DateTime timestamp = new DateTime();
        message.createdAt = DateFormatter.DEFAULT.print(timestamp);
        return message;
    }

    /**
     * Calls equals on getClientId directly, so the client id must be non-null. Text is compared as
     * getText returns it, after EmojiMatcher.process, and width and height are not compared.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        SendingMessage that = (SendingMessage) object;

        if (getPartnerId() != that.getPartnerId()) return false;

        if (getType() != that.getType()) return false;

        if (!getClientId().equals(that.getClientId())) return false;

        if (getText() != null ? !getText().equals(that.getText()) : that.getText() != null)
            return false;

        if (getLocalImageUriString() != null ? !getLocalImageUriString().equals(that.getLocalImageUriString()) : that.getLocalImageUriString() != null)
            return false;

        if (getUploadedImageUrl() != null ? !getUploadedImageUrl().equals(that.getUploadedImageUrl()) : that.getUploadedImageUrl() != null)
            return false;

        return getCreatedAt() != null ? getCreatedAt().equals(that.getCreatedAt()) : that.getCreatedAt() == null;
    }

    /**
     * Uses the same fields as equals, so it also needs a non-null client id.
     */
    @Override
    public int hashCode() {
        int result = getClientId().hashCode();
        result = 31 * result + (int) (getPartnerId() ^ (getPartnerId() >>> 32));
        result = 31 * result + getType();
        result = 31 * result + (getText() != null ? getText().hashCode() : 0);
        result = 31 * result + (getLocalImageUriString() != null ? getLocalImageUriString().hashCode() : 0);
        result = 31 * result + (getUploadedImageUrl() != null ? getUploadedImageUrl().hashCode() : 0);
        result = 31 * result + (getCreatedAt() != null ? getCreatedAt().hashCode() : 0);
        return result;
    }

    /**
     * Prints the raw text field, not the processed getText value.
     */
    @Override
    public String toString() {
        return "SendingMessage{" +
                "clientId='" + clientId + '\'' +
                ", partnerId=" + partnerId +
                ", type=" + type +
                ", text='" + text + '\'' +
                ", localImageUriString='" + localImageUriString + '\'' +
                ", uploadedImageUrl='" + uploadedImageUrl + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Builds a new DateTime on each call from createdAt; any value passed to setCreatedAt must
     * keep a form DateTime.parse accepts.
     */
    @Override
    public DateTime getTime() {
        return DateTime.parse(createdAt);
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs EmojiMatcher.process on every call and leaves null as null; equals, hashCode and
     * getDisplayText all see the processed text.
     */
    public String getText() {
        return text == null ? null : EmojiMatcher.process(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalImageUriString() {
        return localImageUriString;
    }

    public void setLocalImageUriString(String localImageUriString) {
        this.localImageUriString = localImageUriString;
    }

    /**
     * Returns the local URI, not uploadedImageUrl.
     */
    @Override
    public String getHighResImageUrl() {
        return getLocalImageUriString();
    }

    public String getUploadedImageUrl() {
        return uploadedImageUrl;
    }

    public void setUploadedImageUrl(String uploadedImageUrl) {
        this.uploadedImageUrl = uploadedImageUrl;
    }

    /**
     * Same local URI as the high-res URL, so both image URLs are always equal.
     */
    @Override
    public String getImageUrl() {
        return getLocalImageUriString();
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Returns an empty string in place of null.
     */
    public String getLocalImageUriNonNull() {
        if (localImageUriString == null) {
            return "";
        }
        return localImageUriString;
    }

    /**
     * True only when the type is image and a local URI exists.
     */
    public boolean isImage() {
        return getType() == ChatMessage.TYPE_IMAGE && getLocalImageUriString() != null;
    }

    /**
     * Always 0; this class is keyed by clientId.
     */
    @Override
    public long getId() {
        return 0;
    }

    /**
     * Wraps the processed text as-is, with no HTML parsing, and uses an empty string when there is
     * no text.
     */
    @Override
    public Spanned getDisplayText() {
        return new SpannedString(getText() == null ? "" : getText());
    }
}
