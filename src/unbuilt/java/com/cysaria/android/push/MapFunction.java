package com.cysaria.android.push;

import functions.Action;

import androidx.work.t_2;

import auth.cookies.StoreQueryFunction;

import rx.Observable;
import rx.functions.Func1;

/**
 * Adapts an Action to an Rx Func1, with index choosing which mapper type to cast to.
 */
public final class MapFunction implements Func1 {

	public final int index;
	public final Action mapper;

	public MapFunction(Action mapper, int index) {
		this.index = index;
		this.mapper = mapper;
	}

	@Override
	public final Object call(Object object) {
		switch (this.index) {
			// Index 0 requires an ObservableMapper, and any other index requires a
			// StoreQueryFunction. A mismatch fails with a ClassCastException.
			case 0:
				return (Observable) ((ObservableMapper) this.mapper).invoke(object);
			default:
				return (t_2) ((StoreQueryFunction) this.mapper).invoke(object);
		}
	}
}
