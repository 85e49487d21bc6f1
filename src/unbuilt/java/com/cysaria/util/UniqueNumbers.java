/*
 * Hands out increasing ints from one shared atomic counter; the first call returns 2.
 */
package com.cysaria.util;

import java.util.concurrent.atomic.AtomicInteger;

public class UniqueNumbers {

    private final static AtomicInteger seed = new AtomicInteger(1);

    public static int getFreshInt(){
        return seed.incrementAndGet();
    }
}
