/*
 * Executor whose mode is fixed at construction: kind 0 runs the task inline on the calling thread,
 * and any other value hands it to the executor held by the service locator's delegate.
 */
package androidx.credentials;

import java.util.concurrent.Executor;

public final class c_2 implements Executor {
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.a) {
            case 0:
                runnable.run();
                break;
            default:
                services.ServiceLocator.getInstance().delegate.executor.execute(runnable);
                break;
        }
    }
}
