package com.cysaria.domain.prefs;

import android.content.SharedPreferences;

import com.cysaria.data.model.PostConstraints;
import com.cysaria.domain.api.dto.response.Car;
import com.cysaria.domain.api.dto.response.CarOfTheDay;
import com.cysaria.domain.model.CarsInfo;
import com.cysaria.domain.model.RecordTypeGroupInfo;
import com.cysaria.domain.model.RecordTypeInfo;
import com.cysaria.domain.model.WebAddressMap;
import com.cysaria.v3.model.CurrencyInfo;
import com.cysaria.v3.model.User;
import com.cysaria.v3.ui.snap.model.SnapsInfo;
import com.google.gson.Gson;

import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import rx.Subscription;

/**
 * Data the site sends with init and update: the signed-in user's profile, cars and snap albums,
 * the dictionaries (record types, currencies, web addresses), post limits and the car of the day.
 * Each update method stores and announces a value only when it differs from the stored one.
 */
public interface UpdatePrefs {

    /**
     * Resets the profile, cars and snaps of the signed-in user.
     */
    void clearUserData();

    /**
     * The user's cars; without includeHiddenAndOld, old and blocked cars are left out.
     */
    List<Car> getCarModelList(boolean includeHiddenAndOld);

    CarOfTheDay getCarOfTheDay();

    /**
     * A null value removes the stored car of the day.
     */
    void setCarOfTheDay(CarOfTheDay model);

    CurrencyInfo getCurrencyInfo();

    Gson getGsonConverter();

    RecordTypeGroupInfo getRecordTypeGroupInfo();

    RecordTypeInfo getRecordTypeInfo();

    SharedPreferences getSharedPreferences();

    SnapsInfo getSnapsInfo();

    User getUserProfile();

    WebAddressMap getWebAddressMap();

    /**
     * Calls onNext on each announced change until the returned Subscription is unsubscribed; keep
     * it and unsubscribe when the caller goes away.
     */
    Subscription observeCarsInfo(Function1<? super CarsInfo, Unit> onNext);

    Subscription observeCurrencyInfo(Function1<? super CurrencyInfo, Unit> onNext);

    Subscription observeRecordTypeGroupInfo(Function1<? super RecordTypeGroupInfo, Unit> onNext);

    Subscription observeRecordTypeInfo(Function1<? super RecordTypeInfo, Unit> onNext);

    /**
     * (photo count, title length, text length), now and after each change.
     */
    Flow<Triple<Integer, Integer, Integer>> postBodyLimitsFlow();

    Flow<Integer> postFeedbackLimitsFlow();

    /**
     * (cost, mileage in km, mileage in mi), now and after each change.
     */
    Flow<Triple<Integer, Integer, Integer>> postInfoLimitsFlow();

    Flow<Integer> postTargetingLimitsFlow();

    /**
     * An equal value is neither stored again nor sent to observeCarsInfo subscribers.
     */
    void updateCarsInfo(CarsInfo carsInfo);

    void updateCurrencyInfo(CurrencyInfo value);

    /**
     * Feeds the post limit flows; a limit equal to the stored one emits nothing to their
     * collectors.
     */
    void updatePostConstraints(PostConstraints postConstraints);

    /**
     * Arguments go in the order postInfoLimitsFlow emits them: cost, then mileage in km, then in
     * mi.
     */
    void updatePostInfoLimits(int cost, int mileageKm, int mileageMi);

    void updateRecordTypeGroupInfo(RecordTypeGroupInfo recordTypeGroupInfo);

    void updateRecordTypeInfo(RecordTypeInfo recordTypeInfo);

    void updateSnapsInfo(SnapsInfo value);

    /**
     * A null user removes the stored profile.
     */
    void updateUserProfile(User user);

    void updateWebAddressMap(WebAddressMap value);

    Flow<User> userProfileFlow();
}
