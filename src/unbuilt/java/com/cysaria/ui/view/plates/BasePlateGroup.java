/*
 * A plate group has a caption block above a container of child plates. Each populateTitle variant
 * builds its captions, often an HTML small caption with a colored nickname, plus an optional
 * avatar URL and color, into a ViewModel. All of them then pass through populate, which shows or
 * hides each part. The add methods create child plates, give each the group's collage loader, fill
 * it, and leave placement to the subclass through addPlate. setCollageLoader has to be called
 * before the add methods, because each plate receives the loader when it is created.
 */
package com.cysaria.ui.view.plates;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.api.NetworkImageUtil;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.CompactPost;
import com.cysaria.api.model.User;
import com.cysaria.ui.util.ImageUtil;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.collage.CollageLoader;
import com.cysaria.util.html.HtmlUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Base class for plate group. It contains caption block (with one or two captions and an optional
 * avatar icon) and a container for child plates.
 */
public abstract class BasePlateGroup extends FrameLayout {

    protected TextView mSmallCaptionView;
    protected TextView mBigCaptionView;
    protected ImageView mAvatarView;

    /**
     * Obtained only outside the layout editor; populate uses it when there is an avatar URL.
     */
    protected Picasso mPicasso;
    protected CollageLoader mCollageLoader;

    public BasePlateGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutResId is called from the constructor, before subclass fields are initialized.
        inflate(context, getLayoutResId(), this);

        mSmallCaptionView = (TextView) findViewById(R.id.small_caption);
        mBigCaptionView = (TextView) findViewById(R.id.big_caption);
        mAvatarView = (ImageView) findViewById(R.id.avatar);

        if (!isInEditMode()) {
            mPicasso = NetworkImageUtil.getPicasso(context.getApplicationContext());
        }
    }

    protected abstract int getLayoutResId();
    protected abstract void addPlate(BasePlate plate);

    public void setCollageLoader(CollageLoader loader) {
        mCollageLoader = loader;
    }

    public void populateTitle(int whatUserDidResId, User user, List<String> baseUrls) {
        populateTitle(getResources().getString(whatUserDidResId), user, baseUrls);
    }

    public void populateTitle(String whatUserDid, User user, List<String> baseUrls)
    {
        // The nickname gets the user's color, or the fixed default when that color is empty. For
        // example, nickname Ann with no color and text liked gives a blue Ann followed by liked.
        CharSequence smallCaption = HtmlUtil.fromHtml(String.format(
                "<font color=\"%s\">%s</font> %s",
                TextUtils.isEmpty(user.getColor()) ? "#20509C" : user.getColor(),
                user.getNickname(),
                whatUserDid));

        // ImageUtil picks the URL from the avatar and base URLs; populate hides the avatar view
        // when the result is empty.
        String avatarUrl = ImageUtil.getSmallestImageUrl(
                user.getAvatar(), baseUrls, "author " + user.getId());
        // The avatar color falls back to gray and is used as the avatar view's background.
        int avatarColor = ColorHelper.parseColor(user.getAvatar().getColor(), Color.GRAY);

        // No big caption is passed, so only the small caption and the avatar show.
        populate(new ViewModel(null, smallCaption, avatarUrl, avatarColor));
    }


    /**
     * users must have at least one element. Users A, B and C give A, B and C followed by the
     * action string, with the and word taken from resources; a single user gives A followed by the
     * action.
     */
    public void populateTitle(int whatUsersDidResId, User[] users) {
        StringBuilder usersSb = new StringBuilder();
        usersSb.append(getUserString(users[0]));

        if (users.length > 1) {
            // The loop covers only the middle users; the first and the last are appended outside
            // it.
            for (int i = 1; i < users.length - 1; ++i) {
                usersSb.append(", ");
                usersSb.append(getUserString(users[i]));
            }

            usersSb.append(" ");
            usersSb.append(getResources().getString(R.string.div_and));
            usersSb.append(" ");

            usersSb.append(getUserString(users[users.length - 1]));
        }

        usersSb.append(" ");
        usersSb.append(getResources().getString(whatUsersDidResId));

        CharSequence smallCaption = HtmlUtil.fromHtml(usersSb.toString());

        // No avatar URL is passed, so the avatar is hidden when more than one user is named.
        populate(new ViewModel(null, smallCaption, null, 0));
    }

    public void populateTitleForLogbook(User user, Car car, List<String> baseUrls) {
        // The gender picks the masculine or feminine string for writing a logbook. The car name is
        // always in the fixed blue, whatever the user's color.
        CharSequence smallCaption = HtmlUtil.fromHtml(String.format(
                "<font color=\"%s\">%s</font> %s <font color=\"#20509C\">%s</font>",
                TextUtils.isEmpty(user.getColor()) ? "#20509C" : user.getColor(),
                user.getNickname(),
                getResources().getString(user.getGender() == User.Gender.MALE ?
                        R.string.user_wrote_logbook_m : R.string.user_wrote_logbook_f),
                car.getName()));

        String avatarUrl = ImageUtil.getSmallestImageUrl(
                user.getAvatar(), baseUrls, "author " + user.getId());
        int avatarColor = ColorHelper.parseColor(user.getAvatar().getColor(), Color.GRAY);

        populate(new ViewModel(null, smallCaption, avatarUrl, avatarColor));
    }

    public void populateTitleForUsersNewCar(User user, List<String> baseUrls) {
        // Same layout as the generic title, with the action string chosen by the user's gender.
        CharSequence smallCaption = HtmlUtil.fromHtml(String.format(
                "<font color=\"%s\">%s</font> %s",
                TextUtils.isEmpty(user.getColor()) ? "#20509C" : user.getColor(),
                user.getNickname(),
                getResources().getString(user.getGender() == User.Gender.MALE ?
                        R.string.user_added_car_m : R.string.user_added_car_f)));

        String avatarUrl = ImageUtil.getSmallestImageUrl(
                user.getAvatar(), baseUrls, "author " + user.getId());
        int avatarColor = ColorHelper.parseColor(user.getAvatar().getColor(), Color.GRAY);

        populate(new ViewModel(null, smallCaption, avatarUrl, avatarColor));
    }


    public void populateTitle(int titleResId) {
        populateTitle(getResources().getString(titleResId));
    }

    /**
     * A plain title shows only the big caption; the small caption and the avatar are hidden.
     */
    public void populateTitle(String title) {
        populate(new ViewModel(title));
    }

    private String getUserString(User user) {
        return String.format("<font color=\"%s\">%s</font>",
                TextUtils.isEmpty(user.getColor()) ? "#20509C" : user.getColor(),
                user.getNickname());
    }


    protected void populate(ViewModel vm) {
        if (TextUtils.isEmpty(vm.avatarUrl)) {
            mAvatarView.setVisibility(GONE);
        } else {
            mAvatarView.setVisibility(VISIBLE);
            // The old bitmap is cleared so a reused group does not show the previous avatar while
            // Picasso loads the new one.
            mAvatarView.setImageBitmap(null);
            mPicasso.load(vm.avatarUrl).into(mAvatarView);
            // The background color shows behind the avatar, including while the image is still
            // loading.
            mAvatarView.setBackgroundColor(vm.avatarColor);
        }

        displayIfNotEmpty(mSmallCaptionView, vm.smallCaption);
        displayIfNotEmpty(mBigCaptionView, vm.bigCaption);
    }

    /**
     * Null and empty text both hide the view, so a group refilled with a different model does not
     * keep a caption from before.
     */
    private void displayIfNotEmpty(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    /**
     * Add a {@link CarPlate} instance.
     */
    public View addCarPlate(Car car, User user, List<String> baseUrls) {
        // false selects the child corner drawable, not the root one.
        CarPlate plate = new CarPlate(getContext(), false);
        plate.setCollageLoader(mCollageLoader);
        plate.populate(car, user, baseUrls);
        addPlate(plate);
        return plate;
    }

    /**
     * Add a {@link PostBriefPlate} instance.
     */
    public View addPostBriefPlate(CompactPost post, User user, List<String> baseUrls) {
        PostBriefPlate plate = new PostBriefPlate(getContext());
        // Same setup as the car plate, except that the post plate also gets background level 1
        // before it is filled.
        plate.setBackgroundLevel(1);
        plate.setCollageLoader(mCollageLoader);
        plate.populate(post, user, baseUrls);
        addPlate(plate);
        return plate;
    }


    /**
     * Add a {@link PostBriefPlate} instance.
     */
    public View addPostBriefPlate(CompactPost post, Car car, List<String> baseUrls) {
        PostBriefPlate plate = new PostBriefPlate(getContext());
        plate.setBackgroundLevel(1);
        plate.setCollageLoader(mCollageLoader);
        plate.populate(post, car, baseUrls);
        addPlate(plate);
        return plate;
    }


    protected class ViewModel {
        CharSequence smallCaption;
        CharSequence bigCaption;
        String avatarUrl;
        int avatarColor;

        public ViewModel(CharSequence bigCaption, CharSequence smallCaption,
                String avatarUrl, int avatarColor) {
            this.bigCaption = bigCaption;
            this.smallCaption = smallCaption;
            this.avatarUrl = avatarUrl;
            this.avatarColor = avatarColor;
        }

        protected ViewModel(String title) {
            this.bigCaption = title;
            // avatarColor keeps its default of 0, which populate never reads because the avatar
            // URL is null.
            this.smallCaption = null;
            this.avatarUrl = null;
        }
    }
}
