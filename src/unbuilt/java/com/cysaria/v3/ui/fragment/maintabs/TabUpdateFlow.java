/*
 * Flow that feeds an F_2 upstream into one of eight collector wrappers, chosen by the type code
 * given at construction, placed around the caller's collector. Each collect call creates a new
 * wrapper, so repeated collections do not share one. Every branch reports suspension to the caller
 * whatever upstream.collect returned.
 */
package com.cysaria.v3.ui.fragment.maintabs;

import com.cysaria.v3.ui.image.IndexedImagesCollector;
import com.cysaria.v3.ui.post.PositiveFilterCollector;
import com.cysaria.v3.ui.post.feedback.BodyTrimCollector;
import com.cysaria.v3.ui.post.feedback.InputTrimCollector;
import com.cysaria.v3.ui.post.targeting.TrimmedTextCollector;
import com.cysaria.v3.ui.snap.comment.CommentLengthCollector;

import coroutine.ContinuationHandle;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.F_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TabUpdateFlow implements Flow {
    public final int type;
    public final F_2 upstream;

    public TabUpdateFlow(F_2 upstream, int type) {
        this.type = type;
        this.upstream = upstream;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector collector, ContinuationHandle continuation) {
        F_2 upstream = this.upstream;
        // Codes 0 to 6 select the named wrappers, so 3, for example, wraps with
        // PositiveFilterCollector; any other value, negatives included, falls to
        // CommentLengthCollector.
        switch (this.type) {
            case 0:
                upstream.collect(new ActionWrapper(collector), continuation);
                // The value upstream.collect returns is discarded and COROUTINE_SUSPENDED is
                // returned instead, so the caller treats the collection as suspended and expects
                // its result through the continuation.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                upstream.collect(new NotificationBadgeCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                upstream.collect(new IndexedImagesCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                upstream.collect(new PositiveFilterCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 4:
                upstream.collect(new InputTrimCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 5:
                upstream.collect(new BodyTrimCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 6:
                upstream.collect(new TrimmedTextCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                upstream.collect(new CommentLengthCollector(collector), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
