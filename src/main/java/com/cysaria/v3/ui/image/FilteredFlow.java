/*
 * Wraps a source flow and, when collected, hands the source a wrapping collector built around the
 * caller's collector: kind 0 picks a BooleanToListCollector and any other kind an
 * ImageSelectorTypeCollector.
 */
package com.cysaria.v3.ui.image;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final int kind;
    public final Flow flow;

    public FilteredFlow(Flow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    // The source flow never completes, so collection always ends suspended.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // kind is set once in the constructor, so every collection of one instance uses the same
        // wrapper type; any value other than 0, negatives included, takes the default branch.
        switch (kind) {
            case 0 :
                BooleanToListCollector filterBooleanCollector = new BooleanToListCollector(collector);
                this.flow.collect(filterBooleanCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default :
                ImageSelectorTypeCollector filterTypeCollector = new ImageSelectorTypeCollector(collector);
                this.flow.collect(filterTypeCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
