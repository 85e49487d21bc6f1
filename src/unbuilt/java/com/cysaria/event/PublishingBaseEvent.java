/*
 * Base for publishing result events that holds an integer result code. isSuccess tests for zero,
 * and any other value counts as failure.
 */
package com.cysaria.event;

public class PublishingBaseEvent {

    /**
     * 0 — успешная публикация
     */
    protected final int resultCode;

    /**
     * Package-private, so only classes in this package can construct it or call it through super.
     */
    PublishingBaseEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == 0;
    }
}
