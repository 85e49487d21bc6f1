/*
 * Assigns each request code a distinct int from UniqueNumbers when the class is initialised; the
 * exact values depend on earlier draws, so only their distinctness holds.
 */
package com.cysaria.util;

public class RequestCodes {

    public static final int CAMERA = UniqueNumbers.getFreshInt(),
            GALLERY = UniqueNumbers.getFreshInt(),
            CHAT = UniqueNumbers.getFreshInt(),
            CHATS_LIST = UniqueNumbers.getFreshInt(),
            ALERTS = UniqueNumbers.getFreshInt(),
            AVIARY = UniqueNumbers.getFreshInt(),
            IMAGE_MULTIPICKER = UniqueNumbers.getFreshInt(),
            CHOOSE_VENUE = UniqueNumbers.getFreshInt();

}
