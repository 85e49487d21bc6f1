package com.cysaria.android.push;

import androidx.work.t_2;

import auth.cookies.StoreQueryFunction;

import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.functions.Func1;

/**
 * Adapts a Function1 to an Rx Func1, with index choosing which mapper type to cast to.
 */
public final class MapFunction implements Func1 {

	public final int index;
	public final Function1 mapper;

	public MapFunction(Function1 mapper, int index) {
		this.index = index;
		this.mapper = mapper;
	}

	@Override
	public final Object call(Object object) {
		switch (this.index) {
			// Index 0 requires a PushTokenUpdateFunction, and any other index requires a
			// StoreQueryFunction. A mismatch fails with a ClassCastException.
			case 0:
				return (Observable) ((PushTokenUpdateFunction) this.mapper).invoke(object);
			default:
				return (t_2) ((StoreQueryFunction) this.mapper).invoke(object);
		}
	}
}
