package ly.img.android.sdk.operator.export;

import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.MathContext;

import ly.img.android.sdk.models.chunk.RequestI;
import ly.img.android.sdk.models.chunk.RequestResult;
import ly.img.android.sdk.models.chunk.RequestResultI;
import ly.img.android.sdk.models.chunk.ResultRegionI;
import ly.img.android.sdk.models.chunk.SourceRequestAnswerI;
import ly.img.android.sdk.models.state.ProgressState;
import ly.img.android.sdk.models.state.manager.StateObservable;
import ly.img.android.ui.utilities.MemoryUtility;

/**
 * Base class of the operations held by an operator. Every operation either processes a request
 * itself, or passes it on to the next lower operation of the operator when it is disabled.
 * Operations get their source from the next lower operation.
 */
public abstract class Operation<StateClass extends StateObservable> implements Comparable {
    /**
     * DECIMAL32 keeps 7 significant digits, which is enough for the cost ratios.
     */
    protected MathContext mathContext = MathContext.DECIMAL32;
    int order = -1;
    Class<StateClass> stateClass;

    Operation(Class<StateClass> stateClass) {
        this.stateClass = stateClass;
    }

    protected abstract <T extends Enum> T getPriorityType();

    /**
     * Checks whether the first and the last operation of the operator are enabled.
     *
     * @param operator operator
     * @return boolean
     */
    public boolean isRunnable(Operator operator) {
        // first() and last() are the ends of the operator's ordered set. If either end is
        // disabled, execute does nothing.
        Operation higherOperation = (Operation) operator.first();
        Operation lowerOperation = (Operation) operator.last();
        return higherOperation.isEnabled(higherOperation.getState(operator))
                && lowerOperation
                .isEnabled(lowerOperation.getState(operator));
    }

    @Override
    public int compareTo(Object o) {
        return compareOrder((Operation) o);
    }

    /**
     * The estimated cost of this operation for its current state.
     *
     * @param operator operator
     * @return BigDecimal
     */
    protected BigDecimal getCost(Operator operator) {
        return estimateCost(operator, getState(operator));
    }

    /**
     * The highest estimated cost of this and all lower operations.
     *
     * @param operator operator
     * @return BigDecimal
     */
    protected BigDecimal getTotalCost(Operator operator) {
        // This takes the maximum, not the sum, because chunk memory is limited by the most
        // expensive single stage.
        BigDecimal totalCost = new BigDecimal("0");
        Operation current = this;
        do {
            BigDecimal cost = current.getCost(operator);
            totalCost = totalCost.max(cost);
        } while ((current = (Operation) operator.lower(current)) != null);
        return totalCost;
    }

    public RequestResultI execute(Operator operator, ResultRegionI region) {
        if (!isRunnable(operator)) {
            return null;
        }
        if (isEnabled(getState(operator))) {
            Rect targetRect = region.getTargetRect();

            if (targetRect != null) {
                // process the region in chunks that fit into the available memory
                RequestResultI result = new RequestResult();
                // chunkSize is the number of chunks: 4 bytes per pixel, divided by a quarter of
                // the available memory, at least 1. The int cast truncates, so 2.9 becomes 2.
                long maxPixelInMemory = (MemoryUtility.getAvailableMemory() / 4);
                int chunkSize = (int) (targetRect.width() * targetRect.height() * 4
                        / maxPixelInMemory);
                chunkSize = chunkSize < 1 ? 1 : chunkSize;

                ChunkIntermediary chunkIntermediary = new ChunkIntermediary(
                        region.getChunkArea(),
                        chunkSize,
                        region.getChunkConfig()
                );

                result.setBitmap(
                        chunkIntermediary.process(new Operation$1(this, region, operator))
                );

                return result;
            } else {
                // Without a target rect the region is processed in one piece.
                return process(operator, getState(operator), region);
            }
        } else {
            // A disabled operation is transparent and forwards the request down the chain. At the
            // bottom of the chain the result is null.
            Operation lowerOperation = getLowerOperation(operator);
            if (lowerOperation != null) {
                return lowerOperation.execute(operator, region);
            } else {
                return null;
            }
        }
    }

    /**
     * Return the state object of this operation held by the operator.
     *
     * @param operator operator
     * @return StateClass
     */
    protected StateClass getState(Operator operator) {
        return operator.getStateObservable(stateClass);
    }

    /**
     * Updates the progress state of the operator.
     *
     * @param operator                     operator
     * @param operationPartProgressStart   the part of the progress this update belongs to
     * @param operationProgressTotalAmount total number of progress sections
     * @param operationProgressPartIndex   the current section
     */
    protected void updateProgress(Operator operator,
            int operationPartProgressStart,
            int operationProgressTotalAmount,
            int operationProgressPartIndex) {
        operator.getStateObservable(ProgressState.class)
                .setProgress(
                    operationPartProgressStart,
                    operationProgressTotalAmount,
                    operationProgressPartIndex
                );
    }

    /**
     * Requests the source of this operation from the next lower operation.
     */
    protected SourceRequestAnswerI requestSourceAnswer(Operator operator, RequestI request) {
        Operation lowerOperation = getLowerOperation(operator);
        RequestResultI lowerResult = lowerOperation
                .execute(operator, request.getResultRegion());
        SourceRequestAnswerI requestSourceAnswer =
                lowerResult != null ? lowerResult.getSourceAnswer()
                        : lowerOperation.requestSourceAnswer(operator, request);

        // The progress index equals the number of operations above the lowest one minus this
        // operation's depth. In other words, it is this operation's position counted from the top
        // of the chain.
        int operationPartProgressStart = operator.size() - 1;
        Operation current = this;
        while ((current = (Operation) operator.lower(current)) != null) {
            operationPartProgressStart -= 1;
        }

        updateProgress(operator, 1, operator.size(), operationPartProgressStart);

        return requestSourceAnswer;
    }

    public abstract boolean isEnabled(StateClass StateClass);

    public abstract Rect getRect(Operator operator, float requestScale);

    protected Rect getScaledRect(Operator operator, float requestScale) {
        // A rect always comes from the lower operation, so the lowest operation must override
        // getRect without calling this.
        return getLowerOperation(operator).getRect(operator, requestScale);
    }

    protected Rect getDefaultRect(Operator operator) {
        return getScaledRect(operator, 1);
    }

    protected abstract BigDecimal estimateCost(Operator operator, StateClass stateObservable);

    protected abstract RequestResultI process(Operator operator,
            StateClass stateObservable,
            ResultRegionI region);

    private Operation getLowerOperation(Operator operator) {
        return (Operation) operator.lower(this);
    }

    protected abstract String getId();

    public int compareOrder(Operation operation) {
        // Order values are small indices, so subtraction cannot overflow.
        return order - operation.order;
    }

    @Override
    public int hashCode() {
        // Identity is the priority type plus the id. Since the id is the class name, two instances
        // of the same class are equal.
        int result = getPriorityType().hashCode();
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Operation operation = (Operation) o;

        return getPriorityType() == operation.getPriorityType() && !(getId() != null ? !getId().equals(
                operation.getId()) : operation.getId() != null);

    }

    @Override
    public String toString() {
        return "Operation{"
                + "id=" + getId()
                + '}';
    }
}
