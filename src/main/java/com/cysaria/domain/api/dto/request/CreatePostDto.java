/*
 * Builds the JSON body for creating a post from a PostTemplateModel, copying and converting the
 * template's values in the constructor so the object is fixed afterwards. Gson maps each field to
 * the wire name in its SerializedName annotation, and UserService.createPost sends the result.
 * Optional values such as the car, publish date, feedback and targeting end up null when the
 * template lacks them.
 */
package com.cysaria.domain.api.dto.request;

import com.google.gson.annotations.SerializedName;

import com.cysaria.domain.api.dto.response.PostType;
import com.cysaria.v3.mvp.model.PostTemplateModel;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CreatePostDto {
    /**
     * Sent as kind; holds one of the PostType string constants rather than the template's numeric
     * type.
     */
    @SerializedName(value = "kind")
    private final String postType;
    @SerializedName(value = "title")
    private final String title;
    @SerializedName(value = "text")
    private final String text;
    @SerializedName(value = "carId")
    private final Long carId;
    @SerializedName(value = "typeId")
    private final Integer typeId;
    @SerializedName(value = "photos")
    private final List<String> photos;
    @SerializedName(value = "visible")
    private final boolean visible;
    @SerializedName(value = "commentsAllowed")
    private final boolean commentsAllowed;
    @SerializedName(value = "mileage")
    private final Integer mileage;
    @SerializedName(value = "mileageUnit")
    private final String mileageUnit;
    @SerializedName(value = "cost")
    private final Integer cost;
    @SerializedName(value = "costCurrency")
    private final String costCurrency;
    /**
     * Publish time as whole seconds since the Unix epoch, or null when the template has no publish
     * date.
     */
    @SerializedName(value = "date")
    private final Long publishDateSeconds;
    @SerializedName(value = "feedback")
    private final FeedbackDto feedback;
    @SerializedName(value = "targeting")
    private final String targeting;

    public CreatePostDto(PostTemplateModel template) {
        int type = template.getType();
        // Type 0 maps to a user post; every other value, for example 1, becomes a car post.
        postType = type == 0 ? PostType.USER_POST : PostType.CAR_POST;
        title = template.getTitle();
        text = template.getBody();
        // a car id of -1 means the post is not bound to a car
        carId = template.getCarId() == -1 ? null : template.getCarId();
        typeId = template.getRecordTypeId();
        photos = template.getServerPhotoUrls();
        visible = template.isPublic();
        commentsAllowed = template.isCommentsAllowed();
        mileage = template.getMileage();
        mileageUnit = template.getMileageCode();
        cost = template.getPrice();
        costCurrency = template.getCurrencyCode();
        if (template.getPublishDate() != null) {
            // DateTime.parse reads an ISO 8601 string and throws on any other format; the zone
            // change keeps the same instant and only alters its representation.
            DateTime dt = DateTime.parse(template.getPublishDate()).withZone(DateTimeZone.UTC);
            // Integer division drops the millisecond part, so 1500 ms after the epoch becomes 1
            // second.
            publishDateSeconds = dt.getMillis() / 1000;
        } else {
            publishDateSeconds = null;
        }
        // Feedback is attached only when it is both enabled and provided; otherwise the field is
        // left null.
        if (template.getFeedbackEnabled() && template.getFeedbackProvided()) {
            String company = template.getFeedbackCompany();
            String feedback = template.getFeedbackBody();
            String kind = template.getFeedbackKind();
            this.feedback = new FeedbackDto(company, kind, feedback);
        } else {
            this.feedback = null;
        }
        // A null targeting stays null; any other value is copied unchanged.
        String value = template.getTargeting();
        if (value != null) {
            targeting = template.getTargeting();
        } else {
            targeting = null;
        }
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getPostType() {
        return postType;
    }

    @Override
    public String toString() {
        return "CreatePostDto{" +
                "postType=" + postType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", carId=" + carId +
                ", typeId=" + typeId +
                ", photos=" + photos +
                ", visible=" + visible +
                ", commentsAllowed=" + commentsAllowed +
                ", mileage=" + mileage +
                ", mileageUnit='" + mileageUnit + '\'' +
                ", cost=" + cost +
                ", costCurrency='" + costCurrency + '\'' +
                ", publishDateSeconds=" + publishDateSeconds +
                ", feedback=" + feedback +
                ", targeting='" + targeting + '\'' +
                '}';
    }
}
