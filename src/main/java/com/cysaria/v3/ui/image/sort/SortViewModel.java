/*
 * Keeps the current sort choice in a mutable state flow that starts at date order with its boolean
 * false, and exposes it read-only as sortFlow. The SortStateType passed in is offered as a flow
 * that emits that one value.
 */
package com.cysaria.v3.ui.image.sort;

import base.BaseViewModel;

import com.cysaria.v3.ui.image.sort.data.Sort;
import com.cysaria.v3.ui.image.sort.data.SortStateType;
import com.cysaria.v3.ui.image.sort.data.SortType;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SortViewModel extends BaseViewModel {
    public final MutableStateFlow<Sort> sortState = StateFlowKt.MutableStateFlow(new Sort(SortType.Date, false));
    public final Flow<SortStateType> dataStore;
    public final StateFlow<Sort> sortFlow;

    public SortViewModel(SortStateType type) {
        this.dataStore = FlowKt.flowOf(type);
        // sortFlow is a read-only view of sortState, so changes go through sortState and reach
        // collectors of sortFlow.
        this.sortFlow = FlowKt.asStateFlow(this.sortState);
    }
}
