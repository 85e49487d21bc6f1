package com.cysaria.v3.ui.image.sort;

import androidx.datastore.core.l_2;

import base.BaseViewModel;

import com.cysaria.v3.ui.image.sort.data.Sort;
import com.cysaria.v3.ui.image.sort.data.SortStateType;
import com.cysaria.v3.ui.image.sort.data.SortType;

import kotlinx.coroutines.flow.F_2;
import kotlinx.coroutines.flow.Q_2;
import kotlinx.coroutines.flow.j_2;

/**
 * Holds the current sort, starting as date with the flag false, and the store for that sort type.
 */
public final class SortViewModel extends BaseViewModel {
    public final Q_2 sortState = j_2.c(new Sort(SortType.Date, false));
    public final l_2 dataStore;
    public final F_2 sortFlow;

    public SortViewModel(SortStateType type) {
        this.dataStore = new l_2(8, type);
        this.sortFlow = new F_2(this.sortState);
    }
}
