/*
 * Contract for a bridge that turns a URL string into a Pair and can be reset.
 */
package com.cysaria.web;

import kotlin.Pair;

public interface WebBridge {
    Pair parseUrl(String str);

    void reset();
}
