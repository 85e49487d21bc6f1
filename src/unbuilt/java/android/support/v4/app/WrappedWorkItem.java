/*
 * Wraps another JobIntentService work item. getIntent passes straight through to it, and complete
 * calls its complete inside a catch of Exception.
 */
package android.support.v4.app;

import android.content.Intent;

class WrappedWorkItem implements JobIntentService.GenericWorkItem {

    private final JobIntentService.GenericWorkItem workItem;
    final AppMetricaPushJobIntentService service;

    WrappedWorkItem(AppMetricaPushJobIntentService service, JobIntentService.GenericWorkItem workItem) {
        this.service = service;
        this.workItem = workItem;
    }

    @Override
    public Intent getIntent() {
        return workItem.getIntent();
    }

    @Override
    public void complete() {
        // Only Exception and its subclasses are caught here, so an Error thrown by the wrapped
        // complete still reaches the caller.
        try {
            workItem.complete();
        } catch (Exception ignored) {
            // Failures while completing the work item are ignored
        }
    }
}
