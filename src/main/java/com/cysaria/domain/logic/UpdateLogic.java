package com.cysaria.domain.logic;

import kotlin.coroutines.Continuation;

import com.cysaria.data.model.InitResponse;
import com.cysaria.domain.model.RecordTypeGroupInfo;
import com.cysaria.domain.model.RecordTypeInfo;
import com.cysaria.domain.model.WebAddressMap;
import com.cysaria.v3.model.CurrencyInfo;
import com.cysaria.v3.model.User;
import com.cysaria.v3.ui.snap.model.SnapsInfo;

import java.util.List;

import kotlin.Pair;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface UpdateLogic {

    /**
     * Suspend-style signature. The continuation receives completion once the init data has been
     * saved.
     */
    Object saveInit(
            InitResponse data,
            Continuation<? super Unit> continuation);

    int getMaxSnapText();

    RecordTypeGroupInfo getRecordTypeGroupInfo();

    RecordTypeInfo getRecordTypeInfo();

    WebAddressMap getWebAddresses();

    CurrencyInfo getCurrencyInfo();

    List<Pair<Long, String>> getActiveCarsIdNamePair();

    Pair<Long, String> getCarGenerationIdNamePair();

    User getUserProfileCache();

    /**
     * Stream of user profile updates, alongside the cached snapshot returned by
     * getUserProfileCache.
     */
    Flow<User> userProfileFlow();

    SnapsInfo getSnapsInfo();
}
