/*
 * Holds the permission name string used for cloud-to-device messaging.
 */
package com.cysaria;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.gcm.permission.C2D_MESSAGE";
    }
}
