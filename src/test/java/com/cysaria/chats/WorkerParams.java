package com.cysaria.chats;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Parameters of a worker run by a test itself: its input and how many times it ran before.
 */
public final class WorkerParams {
    private WorkerParams() {
    }

    /**
     * Runnable::run runs the worker's background tasks at once on the calling thread. Each call
     * gets a new random id, and the generation is 0.
     */
    public static WorkerParameters of(Data input, int runAttemptCount) {
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), runAttemptCount, 0, Runnable::run,
                EmptyCoroutineContext.INSTANCE, null, null, null, null);
    }
}
