package com.cysaria.domain.logic;

import kotlin.coroutines.Continuation;

import com.cysaria.data.model.InitResponse;
import com.cysaria.domain.api.dto.response.RecordType;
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

    /**
     * The record types in group order, each once; ids without a record type are left out.
     */
    List<RecordType> getRecordTypeList();

    /**
     * Whether posts of the record type may carry feedback; false for no type or an unknown one.
     */
    boolean isFeedbackAllowed(Integer recordTypeId);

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
