/*
 * Keeps a sorted set of Operation objects and computes a result by executing the element that
 * comes last in the set's ordering. Each operation gets an order value from the ordinal of the
 * same-named constant in the active priority enum, and this value is set before the operation is
 * inserted. Switching the priority table empties the set and re-adds every operation so the values
 * match the new table. Results come either synchronously from computeResult or from a
 * BackgroundRunner queued on the shared worker, which reports through Callback.
 */
package ly.img.android.sdk.operator.export;

import java.util.Collection;
import java.util.TreeSet;

import ly.img.android.sdk.models.chunk.Request;
import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.sdk.operator.Priority;
import ly.img.android.sdk.utils.ThreadUtils;

public class Operator extends TreeSet {

    /**
     * Table used from construction until setPriorityTable is called with another enum.
     */
    private final static Class<? extends Enum> defaultPriorityClass = Priority.class;

    /**
     * Handed to every Request built in computeResult.
     */
    private final boolean isPreviewOperator;

    private StateHandler stateHandler;

    private Class<? extends Enum> priorityTableClass;

    public Operator(StateHandler stateHandler, boolean isPreviewOperator) {
        this.stateHandler = stateHandler;
        this.isPreviewOperator = isPreviewOperator;
        // The set is still empty here, so the reorderAll run by setPriorityTable re-adds nothing.
        setPriorityTable(defaultPriorityClass);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /**
     * Operations already in the set get new order values from the new table before this returns.
     */
    public void setPriorityTable(Class<? extends Enum> priorityTableClass) {
        this.priorityTableClass = priorityTableClass;
        reorderAll();
    }

    private void reorderAll() {
        // Iterate over a copy, and empty the set first so that no re-added operation meets one
        // still sorted by the old table
        Operation[] to_order = (Operation[]) toArray(new Operation[size()]);
        clear();
        for (Operation op : to_order) {
            // With no trailing arguments, updateOperation just removes and re-adds this one
            // operation, recomputing its order value.
            updateOperation(op);
        }
    }

    <StateClass extends StateObservable> StateClass getStateObservable(Class<StateClass> stateClass) {
        // Looks up the state model of the given class on the bound state handler.
        return this.stateHandler.getStateModel(stateClass);
    }

    /**
     * The result is computed with forceUpdate false, and the callback runs on the thread that
     * executes the task.
     */
    public void runInBackground(Callback callback) {
        BackgroundRunner runner = new BackgroundRunner(this, callback);
        ThreadUtils.getWorker().addTask(runner);
    }

    void prepareStates() {
        stateHandler.prepareStates();
    }

    void releaseStates() {
        stateHandler.releaseStates();
    }

    /**
     * Needs at least one operation, since last() throws NoSuchElementException on an empty set.
     * Returns null when the last operation yields no result.
     */
    SourceRequestAnswerI computeResult(boolean forceUpdate) {
        RequestI request = new Request(isPreviewOperator);
        request.setForceUpdate(forceUpdate);

        Operation last_operation = (Operation) last();
        RequestResultI result = last_operation.execute(this, request.toFinalRequest());

        return result != null ? result.getSourceAnswer() : null;
    }

    /**
     * A TreeSet cannot move an element in place, so each operation is removed and re-added to pick
     * up its recomputed order. Each operation in behindThis is then re-added the same way, one by
     * one.
     */
    public void updateOperation(Operation newOperation, Operation... behindThis) {
        this.remove(newOperation);
        this.addOperation(newOperation);
        for (Operation operation : behindThis) {
            updateOperation(operation);
        }
    }

    @Deprecated
    public boolean addOperation(Operation operation) {
        // The order value must be set before insertion, because TreeSet places an element only
        // when it is added.
        operation.order = computePriority(operation);
        return super.add(operation);
    }

    private int computePriority(Operation operation) {
        // Matches by constant name across enums: with a table declaring A, TRANSFORM, B, an
        // operation whose priority type is named TRANSFORM gets order 1.
        Enum<?> priority = Enum.valueOf(priorityTableClass, operation.getPriorityType().name());
        if (priority != null) {
            return priority.ordinal();
        }

        if (priorityTableClass == defaultPriorityClass) {
            throw new RuntimeException("\nMissing Priority \"" + operation.getPriorityType().name() + "\" please set your own 'PriorityTable.class'\n");
        } else {
            throw new RuntimeException("\nMissing Priority \"" + operation.getPriorityType().name() + "\" please add this priority to you enum \"" + priorityTableClass.getName() + "\"\n");
        }
    }

    /**
     * Don't use this
     *
     * @param operation the operation to remove
     * @return success of removing the given operation
     */
    @Override
    @Deprecated
    public boolean remove(Object operation) {
        return super.remove(operation);
    }

    /**
     * Don't use this
     *
     * @param collection the collection
     * @return success of adding the collection
     */
    @Override
    @Deprecated
    public boolean addAll(Collection collection) {
        return super.addAll(collection);
    }

    @Deprecated
    public Operation getCeilingOperation(Operation element) {
        // Calls TreeSet.ceiling directly, so this method and the overridden ceiling below do not
        // call each other in a loop.
        return (Operation) super.ceiling(element);
    }

    /**
     * Don't use this
     *
     * @param collection collections
     * @return success of removing the collection of elements
     */
    @Override
    @Deprecated
    public boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    /**
     * Don't use this
     *
     * @param object object to add
     * @return see addOperation
     */
    @Override
    @Deprecated
    public boolean add(Object object) {
        // Routing through addOperation means elements added this way also get an order value.
        return this.addOperation((Operation) object);
    }

    /**
     * Don't use this
     *
     * @param object object to get ceiling
     * @return see getCeilingOperation
     */
    @Deprecated
    @Override
    public Object ceiling(Object object) {
        return getCeilingOperation((Operation) object);
    }

    public static interface Callback {
        void onComplete(Operator operator, SourceRequestAnswerI answer);
    }

    public void release() {

    }

    /**
     * The task name comes from the operator's identity hash, so every operator gets its own name,
     * such as Operator12345.
     */
    static class BackgroundRunner extends ThreadUtils.ReplaceThreadRunnable {
        final Operator operator;

        private Operator.Callback callback;

        BackgroundRunner(Operator operator, Operator.Callback callback) {
            super("Operator" + System.identityHashCode(operator));
            this.operator = operator;
            this.callback = callback;
        }


        @Override
        public final void run() {
            // Background runs never force an update.
            callback.onComplete(operator, operator.computeResult(false));
        }
    }

}
