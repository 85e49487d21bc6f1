/*
 * A shared single instance that reports the API environment, which is fixed to production.
 */
package com.cysaria.domain.api;

public final class Environment {

    public static final Environment INSTANCE = new Environment();

    private Environment() {
    }

    private String getProductionEnvironment() {
        // Returns a new String object on every call.
        return new StringBuilder("production").toString();
    }

    public String getApiEnvironment() {
        return this.getProductionEnvironment();
    }
}
