/*
 * Holds a single SnapHandler given at construction and has no behaviour of its own.
 */
package com.cysaria.v3.ui.snap;

import handlers.SnapHandler;

public final class SnapHolder {

    public final SnapHandler handler;

    public SnapHolder(SnapHandler handler) {
        this.handler = handler;
    }
}
