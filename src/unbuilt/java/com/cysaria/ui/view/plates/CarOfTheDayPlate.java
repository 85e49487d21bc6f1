/*
 * A single car on the car of the day layout: populate wraps the car photo in a one-element list
 * and fills the base model with the car name and no user, so the author line uses the placeholder.
 */
package com.cysaria.ui.view.plates;

import android.content.Context;
import android.util.AttributeSet;

import com.cysaria.R;
import com.cysaria.api.model.Car;
import com.cysaria.api.model.Image;

import java.util.ArrayList;
import java.util.List;

public class CarOfTheDayPlate extends BasePlate {

    public CarOfTheDayPlate(Context context) {
        this(context, null);
    }

    public CarOfTheDayPlate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.plate_car_of_the_day;
    }

    public void populate(Car car, List<String> baseUrls) {
        List<Image> images = new ArrayList<>();
        images.add(car.getPhoto());

        BasePlate.ViewModel vm = new BasePlate.ViewModel();
        // The collage id is the car id with a car prefix, for example car42.
        vm.init("car" + car.getId(), car.getName(), null, images, baseUrls);

        populate(vm);
    }

}
