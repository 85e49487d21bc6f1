/*
 * Request failure that also carries a list of error strings and adds them to the inherited
 * message. Both getFirstError and getMessage drop null entries, and both treat a null list as
 * having no errors.
 */
package com.cysaria.network.api;

import com.cysaria.network.NetworkRequestException;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiResponseException extends NetworkRequestException {
    private final List<String> errors;

    public ApiResponseException(String requestUrl, String requestId, int code, List<String> errors) {
        super(requestUrl, requestId, code);
        this.errors = errors;
    }

    /**
     * Returns null when the list is null, empty or holds only nulls; otherwise it returns the
     * first non-null entry, so [null, "bad vin"] gives "bad vin".
     */
    public final String getFirstError() {
        List<String> list = this.errors;
        if (list != null) {
            return CollectionsKt.firstOrNull(CollectionsKt.filterNotNull(list));
        }
        return null;
    }

    /**
     * Joins the non-null errors with ", " and no length limit, so [null, "a", "b"] appends "
     * (Reason: a, b)" to the base message.
     */
    @Override
    public final String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.getMessage());
        List<String> list = this.errors;
        String reason;
        if (list != null) {
            reason = CollectionsKt.joinToString(CollectionsKt.filterNotNull(list), ", ", "", "", -1, "...", null);
        } else {
            reason = null;
        }
        // A null list, an empty list and a list of only nulls all fail this test and leave the
        // base message unchanged.
        if (reason != null && reason.length() != 0) {
            sb.append(" (Reason: " + reason + ")");
        }
        return sb.toString();
    }
}
