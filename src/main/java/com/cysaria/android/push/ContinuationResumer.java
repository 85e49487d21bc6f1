/*
 * Resumes a stored coroutine continuation from a callback value, with index choosing a success or
 * a failure; both paths return Unit.
 */
package com.cysaria.android.push;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ContinuationResumer implements Function1 {

	public final int index;
	public final Continuation continuation;

	public ContinuationResumer(Continuation continuation, int index) {
		this.index = index;
		this.continuation = continuation;
	}

	@Override
	public final Object invoke(Object object) {
		// Only index 0 takes the success path; every other index treats the argument as a
		// Throwable.
		switch (this.index) {
			case 0: {
				String t = (String) object;
				// Passing the String itself resumes with a successful result, because a plain
				// value counts as success in Kotlin's Result encoding.
				this.continuation.resumeWith(t);
				return Unit.INSTANCE;
			}
			// On failure the object must be a Throwable, which the continuation resumes with.
			default: {
				Throwable t = (Throwable) object;
				final Unit instance = Unit.INSTANCE;
				this.continuation.resumeWith(ResultKt.createFailure(t));
				return instance;
			}
		}
	}
}
