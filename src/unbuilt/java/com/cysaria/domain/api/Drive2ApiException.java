/*
 * An IOException that carries a numeric API error code, an optional request id and a list of
 * reason strings. Both server-side positive codes and negative codes are kept as constants here.
 * getLocalizedMessage joins the reasons line by line, and isCodeCatchable splits codes into those
 * that callers may handle themselves and all the rest. Every shorter constructor chains into the
 * three-argument one.
 */
package com.cysaria.domain.api;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"WeakerAccess"})
public class Drive2ApiException extends IOException {
    public static final int ERROR_IMAGE_TOKEN_EXPIRED = 5005;
    public static final int ERROR_AUTH_IS_TURNED_OFF = 1001;
    public static final int ERROR_AUTH_WRONG_CREDS = 1002;
    public static final int ERROR_AUTH_API_KEY_WRONG = 1003;
    public static final int ERROR_AUTH_TOO_MANY_TRIES = 1004;
    public static final int ERROR_AUTH_WRONG_APP_TYPE = 1005;
    public static final int ERROR_CHAT_PARTNER_NOT_FOUND = 3001;
    public static final int ERROR_CHAT_YOU_ARE_IN_IGNORE = 3002;
    public static final int ERROR_CHAT_PARTNER_IS_IN_IGNORE = 3003;
    public static final int ERROR_CHAT_CAN_T_SEND_TO_PARTNER = 3004;
    public static final int ERROR_CHAT_TOO_MUCH_NEW_CONTACT = 3005;
    // Negative codes sit beside the positive ones, and sign matters: ERROR_IMAGE_NOT_FOUND (-5005)
    // and ERROR_IMAGE_TOKEN_EXPIRED (5005) are different codes.
    public static final int ERROR_API_JSON_FORMAT = -422;
    public static final int ERROR_API_NULL_RESPONSE_AND_ERROR_LIST = -3;
    public static final int ERROR_API_NULL_RESPONSE = -2;
    public static final int ERROR_API_UNKNOWN = -1;
    public static final int ERROR_API_AUTH_REQUIRES_REDIRECT = -4;
    public static final int ERROR_NOT_ALL_IMAGES_UPLOADED = -5004;
    public static final int ERROR_IMAGE_NOT_FOUND = -5005;
    public static final int ERROR_API_NETWORK_UNREACHABLE = -404;
    public static final int ERROR_YOU_ARE_NOT_ALLOWED_TO_CREATE_POST_OR_SNAP = -1001;
    public static final int ERROR_LOAD_DATA_USER = 4001;

    // The list is stored as passed. The one-reason and no-reason constructors supply immutable
    // singleton or empty lists.
    private final List<String> reasons;

    private final @Code int code;

    private final String requestId;

    public Drive2ApiException(@Code int code, String requestId, List<String> reasons) {
        this.code = code;
        this.reasons = reasons;
        this.requestId = requestId;
    }

    // Every shorter constructor defaults the request id to the empty string, not null.
    public Drive2ApiException(@Code int code, List<String> reasons) {
        this(code, "", reasons);
    }

    public Drive2ApiException(@Code int code, String reason) {
        this(code, "", Collections.singletonList(reason));
    }

    public Drive2ApiException(@Code int code) {
        this(code, "", Collections.emptyList());
    }

    @Code
    public int getErrorCode() {
        return code;
    }

    public List<String> getReasons() {
        return reasons;
    }

    @Override
    public String getLocalizedMessage() {
        // A newline goes only between entries: reasons ["a", "b"] give "a\nb". A null or empty
        // list gives an empty string, never null.
        StringBuilder sb = new StringBuilder();
        if (reasons != null) {
            for (String reason : reasons) {
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(reason);
            }
        }
        return sb.toString();
    }

    public String getRequestId() {
        return requestId;
    }

    // Returns true only for the ten codes listed below. Every other code gives false, including
    // ERROR_API_UNKNOWN and all the auth codes.
    public static boolean isCodeCatchable(@Code int code) {
        switch (code) {
            case ERROR_NOT_ALL_IMAGES_UPLOADED:
            case ERROR_IMAGE_NOT_FOUND:
            case ERROR_LOAD_DATA_USER:
            case ERROR_IMAGE_TOKEN_EXPIRED:
            case ERROR_CHAT_PARTNER_NOT_FOUND:
            case ERROR_CHAT_YOU_ARE_IN_IGNORE:
            case ERROR_CHAT_PARTNER_IS_IN_IGNORE:
            case ERROR_CHAT_CAN_T_SEND_TO_PARTNER:
            case ERROR_CHAT_TOO_MUCH_NEW_CONTACT:
            case ERROR_API_NETWORK_UNREACHABLE:
                return true;
            default:
                return false;
        }
    }

    // This marker annotation for int error codes declares no members, so it only documents which
    // ints are meant at parameter and return sites.
    public @interface Code {
    }
}
