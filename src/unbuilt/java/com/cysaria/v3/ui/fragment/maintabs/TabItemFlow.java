/*
 * Flow that passes a wrapped upstream flow's values to a collector, inserting one of six collector
 * wrappers chosen by the type code given at construction. Each collect call builds a new wrapper
 * around the downstream collector and hands it to upstream.collect with the same continuation. The
 * upstream result is then reduced to either the suspension marker or Done.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import coroutine.ContinuationHandle;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.y_2;

import outcome.Done;

public final class TabItemFlow implements Flow {
    public final int type;
    public final Flow upstream;

    public TabItemFlow(Flow upstream, int type) {
        this.type = type;
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, ContinuationHandle continuation) {
        Flow upstream = this.upstream;
        Object result;
        // Codes 0 to 4 select the named wrappers, and any other value, negatives included, uses
        // y_2.
        switch (this.type) {
            case 0:
                TabItemCollector itemCollector = new TabItemCollector(collector);
                result = upstream.collect(itemCollector, continuation);
                break;
            case 1:
                TabItemUpdateCollector updateCollector = new TabItemUpdateCollector(collector);
                result = upstream.collect(updateCollector, continuation);
                break;
            case 2:
                com.cysaria.v3.ui.post.PostItemCollector postCollector = new com.cysaria.v3.ui.post.PostItemCollector(collector);
                result = upstream.collect(postCollector, continuation);
                break;
            case 3:
                com.cysaria.v3.ui.snap.SnapItemCollector snapCollector = new com.cysaria.v3.ui.snap.SnapItemCollector(collector);
                result = upstream.collect(snapCollector, continuation);
                break;
            case 4:
                com.cysaria.v3.ui.snap.comment.CommentItemCollector commentCollector = new com.cysaria.v3.ui.snap.comment.CommentItemCollector(collector);
                result = upstream.collect(commentCollector, continuation);
                break;
            default:
                y_2 defaultCollector = new y_2(collector);
                result = upstream.collect(defaultCollector, continuation);
                break;
        }
        // If upstream suspended, the marker is returned so the caller suspends too; any completed
        // result becomes Done.INSTANCE, so upstream's own return value never reaches the caller.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Done.INSTANCE;
    }
}
