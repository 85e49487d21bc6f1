/*
 * A car plate adding a drive counter, a location line, a post count and a corner overlay to the
 * base plate. Its view fields are set by field initializers, which run after BasePlate's
 * constructor has inflated the layout, so findViewById finds them. The nested ViewModel builds on
 * the base model and overrides its author values. populate runs the base populate, then fills the
 * extra views and overwrites the caption with the name and the post count.
 */
package com.cysaria.ui.view.plates;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Image;
import com.cysaria.api.model.User;
import com.cysaria.ui.view.CircleCounterView;
import com.cysaria.util.ColorHelper;
import com.cysaria.util.html.HtmlUtil;

import java.util.ArrayList;
import java.util.List;

public class CarPlate extends BasePlate {

    /**
     * These initializers depend on the inflate in BasePlate's constructor having already run.
     */
    private CircleCounterView mDriveView = (CircleCounterView) findViewById(R.id.drive);
    private TextView mLocationView = (TextView) findViewById(R.id.location);
    private View mRoundCornersView = findViewById(R.id.round_corners);


    private class ViewModel extends BasePlate.ViewModel {
        String location;
        int postCount;
        int drive;
        int driveBgColor;
        int driveFgColor;

        public ViewModel(Car car, User user, List<String> baseUrls) {
            List<Image> images = new ArrayList<>();
            images.add(car.getPhoto());
            init("car" + car.getId(), car.getNameHtml(), user, images, baseUrls);

            this.location = (user == null) ? null : user.getLocation();

            this.postCount = car.getPostsCount();
            this.drive = car.getDrive();

            // The background falls back to black, and the foreground defaults to a text color that
            // contrasts with the chosen background.
            this.driveBgColor = ColorHelper.parseColor(car.getDriveBgColor(), Color.BLACK);
            this.driveFgColor = ColorHelper.parseColor(car.getDriveFgColor(),
                    ColorHelper.getContrastTextColor(this.driveBgColor));

            // This overrides the color from init. With a user, the author text becomes the raw
            // nickname and the color comes from its alternate color, falling back to the hint
            // color. Without a user, the placeholder text stays but shows in the hint color.
            this.authorColor = getResources().getColor(R.color.hint);
            if (user != null) {
                this.author = user.getNickname();
                this.authorColor = ColorHelper.parseColor(
                        user.getColorAlt(), this.authorColor);
            }
        }
    }

    public CarPlate(Context context, boolean isRoot) {
        // The delegated constructor first sets the root corners; they are then replaced according
        // to isRoot.
        this(context, null);
        mRoundCornersView.setBackgroundResource(
                isRoot ? R.drawable.car_round_corners_for_root :
                        R.drawable.car_round_corners_for_child);
    }

    public CarPlate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoundCornersView.setBackgroundResource(R.drawable.car_round_corners_for_root);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.plate_car;
    }

    public void populate(Car car, User user, List<String> baseUrls) {

        ViewModel vm = new ViewModel(car, user, baseUrls);
        populate(vm);

        mDriveView.setValue(vm.drive);
        mDriveView.setTextColor(vm.driveFgColor);
        mDriveView.setCircleColor(vm.driveBgColor);

        // Replaces the caption set by the base populate. For example, name Golf with 12 posts
        // shows Golf in white followed by 12 in gray.
        mCaptionView.setText(HtmlUtil.fromHtml(String.format(
                "<font color=\"#ffffff\">%s</font> <font color=\"#808080\">%s</font>",
                vm.caption, vm.postCount)));

        mLocationView.setText(vm.location);
        // A null or empty location hides the line, so an earlier location does not stay visible.
        mLocationView.setVisibility(TextUtils.isEmpty(vm.location) ? GONE : VISIBLE);
    }

}
