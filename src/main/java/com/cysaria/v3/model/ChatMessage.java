/*
 * Chat message row persisted by ORMLite, keyed by the server id and indexed by partner id. It is
 * built either empty, for the ORM to fill through its fields and setters, or from an API Message,
 * where missing HTML content makes it an image message whose URLs and size come from the 480 and
 * 960 image variants. Display text is rendered from the stored HTML on every call. Equality and
 * hash cover every column except the gift image URL.
 */
package com.cysaria.v3.model;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;

import com.cysaria.logic.api.model.ImageItem;
import com.cysaria.logic.api.model.Message;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import androidx.core.text.HtmlCompat;

import org.joda.time.DateTime;

@DatabaseTable
public class ChatMessage implements IMessage {
    /**
     * Shared instance from the no-arg constructor, so it has type text, zero numbers and null
     * strings, and it equals any other freshly constructed ChatMessage.
     */
    public static final ChatMessage EMPTY = new ChatMessage();
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PARTNER_ID = "partnerId";
    /**
     * Passed as the explicit column name of timeMillis, so queries can name the column through
     * this constant.
     */
    public static final String COLUMN_TIMESTAMP = "timeMillis";
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    /**
     * Defaults to TYPE_TEXT; the API constructor may switch it to TYPE_IMAGE, and setType accepts
     * any int.
     */
    @ChatMessageType
    @DatabaseField(useGetSet = true)
    private int type = TYPE_TEXT;

    /**
     * Primary key; useGetSet makes ORMLite go through getId and setId instead of the field.
     */
    @DatabaseField(id = true, useGetSet = true)
    private long id;

    @DatabaseField(useGetSet = true)
    private String clientId;

    /**
     * Without useGetSet, ORMLite reads and writes this field directly.
     */
    @DatabaseField
    private boolean fromPartner;

    /**
     * index = true asks ORMLite to create an index on this column.
     */
    @DatabaseField(index = true, useGetSet = true)
    private long partnerId;

    @DatabaseField(columnName = COLUMN_TIMESTAMP, useGetSet = true)
    private long timeMillis;

    @DatabaseField(useGetSet = true)
    private String giftImageUrl;

    @DatabaseField(useGetSet = true)
    private String imageUrl;

    @DatabaseField(useGetSet = true)
    private String imageHighResUrl;

    @DatabaseField(useGetSet = true)
    private String imageThumbnail;

    @DatabaseField(useGetSet = true)
    private int imageThumbnailColor;

    @DatabaseField(useGetSet = true)
    private int imageHeight;

    @DatabaseField(useGetSet = true)
    private int imageWidth;

    @DatabaseField(useGetSet = true)
    private String htmlContent;

    /**
     * Declares no members and sets no retention, so it only marks int values meant to be TYPE_TEXT
     * or TYPE_IMAGE and checks nothing itself.
     */
    public @interface ChatMessageType {
    }

    /**
     * Needed by ORMLite, which creates the object first and then fills each column.
     */
    public ChatMessage() {
    }

    /**
     * The partner id comes from the caller, not from the message.
     */
    public ChatMessage(Message message, long partnerId) {
        this.id = message.getId();
        this.fromPartner = message.isFromPartner();
        this.partnerId = partnerId;
        this.htmlContent = message.getHtmlContent();
        // A message without text content is treated as an image message
        int type = TYPE_TEXT;
        if (message.getHtmlContent() == null ||
                message.getHtmlContent().isEmpty()) {
            type = TYPE_IMAGE;
        }
        this.type = type;
        // Image columns are filled only for an image message that carries an image; otherwise the
        // URLs stay null and the sizes stay 0.
        if (this.type == TYPE_IMAGE &&
                message.getImage() != null) {
            // The 480 variant gives the standard URL, while the 960 variant gives the high-res URL
            // and also the size, so a 960 variant of 960 by 720 stores width 960 and height 720.
            ImageItem imageItem480 = message.getImage().getImageByType(480);
            ImageItem imageItem960 = message.getImage().getImageByType(960);
            this.imageUrl = imageItem480.getUrl();
            this.imageHighResUrl = imageItem960.getUrl();
            this.imageHeight = imageItem960.getHeight();
            this.imageWidth = imageItem960.getWidth();
            imageThumbnail = message.getImage().getThumbnail();
            imageThumbnailColor = message.getImage().getThumbnailColor();
        }
        // Read regardless of type, so a text message can also carry a gift image URL.
        if (message.getGiftImage() != null) {
            this.giftImageUrl = message.getGiftImage().getImageByType(480).getUrl();
        }
        this.timeMillis = message.getTime().getMillis();
        // Copied as given and may be null; equals treats two null client ids as equal.
        this.clientId = message.getClientId();
    }

    private Spanned parseMessage(String htmlStr) {
        // API 24 and above use HtmlCompat in legacy mode, older versions the one-argument
        // Html.fromHtml; both return a Spanned.
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlCompat.fromHtml(htmlStr, HtmlCompat.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(htmlStr);
    }

    /**
     * Needs the exact same class, so a subclass instance never equals a ChatMessage; string
     * columns compare null-safely, and giftImageUrl is not compared.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ChatMessage that = (ChatMessage) object;
        if (getId() != that.getId()) return false;
        if (getTimeMillis() != that.getTimeMillis()) return false;
        if (getImageWidth() != that.getImageWidth()) return false;
        if (getImageHeight() != that.getImageHeight()) return false;
        if (getPartnerId() != that.getPartnerId()) return false;
        if (getType() != that.getType()) return false;
        if (isFromPartner() != that.isFromPartner()) return false;
        if (getImageThumbnailColor() != that.getImageThumbnailColor()) return false;
        if (getHtmlContent() != null ? !getHtmlContent().equals(that.getHtmlContent()) : that.getHtmlContent() != null)
            return false;
        if (getClientId() != null ? !getClientId().equals(that.getClientId()) : that.getClientId() != null)
            return false;
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null)
            return false;
        if (getImageHighResUrl() != null ? !getImageHighResUrl().equals(that.getImageHighResUrl()) : that.getImageHighResUrl() != null)
            return false;
        return getImageThumbnail() != null ? getImageThumbnail().equals(that.getImageThumbnail()) : that.getImageThumbnail() == null;

    }

    /**
     * Uses the same columns as equals, multiplied by 31 at each step; each long is folded by XOR
     * of its halves, so id 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (int) (getTimeMillis() ^ (getTimeMillis() >>> 32));
        result = 31 * result + (isFromPartner() ? 1 : 0);
        result = 31 * result + (getHtmlContent() != null ? getHtmlContent().hashCode() : 0);
        result = 31 * result + (getClientId() != null ? getClientId().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        result = 31 * result + (getImageHighResUrl() != null ? getImageHighResUrl().hashCode() : 0);
        result = 31 * result + (getImageThumbnail() != null ? getImageThumbnail().hashCode() : 0);
        result = 31 * result + getImageThumbnailColor();
        result = 31 * result + getType();
        result = 31 * result + getImageWidth();
        result = 31 * result + getImageHeight();
        result = 31 * result + (int) (getPartnerId() ^ (getPartnerId() >>> 32));
        return result;
    }

    /**
     * Leaves out partnerId.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "id=" + id +
                ", timeMillis=" + timeMillis +
                ", fromPartner=" + fromPartner +
                ", htmlContent='" + htmlContent + '\'' +
                ", type='" + type + '\'' +
                ", giftImageUrl='" + giftImageUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", highResUrl='" + imageHighResUrl + '\'' +
                ", imageThumbnail='" + imageThumbnail + '\'' +
                ", imageThumbnailColor=" + imageThumbnailColor +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", clientId=" + clientId +
                '}';
    }

    @Override
    public DateTime getTime() {
        return new DateTime().withMillis(timeMillis * 1000L);
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFromPartner() {
        return fromPartner;
    }

    public void setFromPartner(boolean fromPartner) {
        this.fromPartner = fromPartner;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    /**
     * Does not change type; a caller switching between text and image must call setType as well.
     */
    public void setHtmlContent(String mContent) {
        this.htmlContent = mContent;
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

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    /**
     * Falls back to the standard URL when no high-res URL is stored.
     */
    @Override
    public String getHighResImageUrl() {
        return imageHighResUrl == null ? imageUrl : imageHighResUrl;
    }

    public String getImageHighResUrl() {
        return imageHighResUrl;
    }

    public void setImageHighResUrl(String imageHighResUrl) {
        this.imageHighResUrl = imageHighResUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public int getImageThumbnailColor() {
        return imageThumbnailColor;
    }

    public void setImageThumbnailColor(int thumbnailColor) {
        this.imageThumbnailColor = thumbnailColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int messageType) {
        this.type = messageType;
    }

    /**
     * A null content gives an empty Spanned; any other content is parsed again on each call, with
     * no caching.
     */
    @Override
    public Spanned getDisplayText() {
        if (htmlContent == null) {
            return new SpannedString("");
        } else {
            return parseMessage(htmlContent);
        }
    }
}
