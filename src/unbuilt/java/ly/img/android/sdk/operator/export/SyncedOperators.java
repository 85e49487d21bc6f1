/*
 * Holds operators registered under integer ids and computes results for all of them or a chosen
 * subset on the shared background worker. A sync run takes the shared lock, picks operators by id,
 * prepares the states of all of them, computes each result, releases the states, unlocks, and then
 * hands the results to the callback. Releaser takes the same lock, releases each registered
 * operator and empties the registry. While the lock is held, the prepare, compute and release
 * steps of one sync run do not interleave with another run or with a release.
 */
package ly.img.android.sdk.operator.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.utils.ThreadUtils;

public class SyncedOperators {

    /**
     * The set is synchronized, but iterating it still needs its monitor, which run takes while
     * copying.
     */
    Set<OperatorSync> operatorSyncs;
    Lock lock;

    public SyncedOperators() {
        this.operatorSyncs = Collections.synchronizedSet(new HashSet<OperatorSync>());
        this.lock = new ReentrantLock();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * OperatorSync has no equals or hashCode, so each call adds a new entry. Registering the same
     * id twice leaves both entries, and a run selects both.
     */
    public void addOperator(int operatorId, Operator operator) {
        operatorSyncs.add(new OperatorSync(operatorId, operator));
    }

    /**
     * Passing no ids, or null, syncs every registered operator. Every task from this instance uses
     * the same name.
     */
    public void startSync(Callback callback, boolean forceUpdate, Integer... operatorIds) {
        ThreadUtils.getWorker().addTask(new BackgroundRunner("SyncedOperator" + System.identityHashCode(this), this, callback, forceUpdate, operatorIds));
    }


    private static class Releaser extends ThreadUtils.SequencedThreadRunnable {
        SyncedOperators syncedOperators;

        @Override
        public void run() {
            try {
                // The same interruption fallback as in BackgroundRunner, so the registry is
                // cleared only while the lock is held.
                syncedOperators.lock.lockInterruptibly();
            } catch (InterruptedException e) {
                syncedOperators.lock.lock();
            }

            for (OperatorSync operatorSync : syncedOperators.operatorSyncs) {
                operatorSync.operator.release();
            }
            syncedOperators.operatorSyncs.clear();
            syncedOperators.lock.unlock();
        }

        protected Releaser() {
            super(null);
        }

    }

    static class BackgroundRunner extends ThreadUtils.ReplaceThreadRunnable {
        private SyncedOperators syncedOperators;
        private boolean forceUpdate;
        private Integer[] operatorIds;
        private Callback callback;

        BackgroundRunner(String name, SyncedOperators syncedOperators, Callback callback, boolean forceUpdate, Integer[] operatorIds) {
            super(name);
            this.syncedOperators = syncedOperators;
            this.callback = callback;

            this.forceUpdate = forceUpdate;
            this.operatorIds = operatorIds;
        }


        @Override
        public final void run() {
            // If the wait is interrupted, the lock is still taken without interruption, so the
            // run always goes on while holding it.
            try {
                syncedOperators.lock.lockInterruptibly();
            } catch (InterruptedException e) {
                syncedOperators.lock.lock();
            }

            Set<OperatorSync> syncs;

            synchronized (syncedOperators.operatorSyncs) {
                // Copies the registry so the steps below iterate a snapshot, not the shared set.
                if (operatorIds == null || operatorIds.length == 0) {
                    syncs = new HashSet<OperatorSync>(syncedOperators.operatorSyncs);
                } else {
                    // For example, ids 1 and 3 with operators 1, 2 and 3 registered select 1 and
                    // 3. Ids with no registered operator are ignored.
                    final HashSet<Integer> operatorIdSet = new HashSet<Integer>(Arrays.asList(operatorIds));
                    syncs = new HashSet<OperatorSync>();
                    for (OperatorSync operatorSync : syncedOperators.operatorSyncs) {
                        if (operatorIdSet.contains(operatorSync.operatorId)) {
                            syncs.add(operatorSync);
                        }
                    }
                }
            }

            final ArrayList<SyncResult> syncResults = new ArrayList<SyncResult>(syncs.size());

            try {
                // Every selected operator's states are prepared before any result is computed, and
                // released only after all results are done.
                for (OperatorSync operatorSync : syncs) {
                    operatorSync.operator.prepareStates();
                }

                for (OperatorSync operatorSync : syncs) {
                    syncResults.add(new SyncResult(operatorSync.operatorId, operatorSync.operator.computeResult(forceUpdate)));
                }

                for (OperatorSync operatorSync : syncs) {
                    operatorSync.operator.releaseStates();
                }
            } finally {
                // The lock is freed even if a step throws, but then releaseStates is not reached
                // for the remaining operators.
                syncedOperators.lock.unlock();
            }

            // Runs outside the lock. The results come in HashSet iteration order, not in the order
            // of the requested ids.
            callback.onSyncFinished(syncResults);
        }
    }

    public interface Callback {
        void onSyncFinished(ArrayList<SyncResult> syncResults);
    }

    static class OperatorSync {

        int operatorId;
        Operator operator;

        public OperatorSync(int operatorId, Operator operator) {
            this.operatorId = operatorId;
            this.operator = operator;
        }


    }

    /**
     * The answer is null when that operator's computeResult returned null.
     */
    public static class SyncResult {
        final int operatorId;
        SourceRequestAnswerI answer;

        SyncResult(int operatorId, SourceRequestAnswerI answer) {
            this.operatorId = operatorId;
            this.answer = answer;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public SourceRequestAnswerI getAnswer() {
            return answer;
        }
    }

}
