/*
 * Generic envelope that Gson fills from the API replies declared in the service interfaces,
 * holding an error code, error messages, the authenticated user id and a typed payload.
 */
package com.cysaria.domain.api.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse<T> {
    @SerializedName(value = "errorCode")
    private int errorCode;
    @SerializedName(value = "error")
    private List<String> errorList;
    @SerializedName(value = "authUserId")
    private Long userId;
    @SerializedName(value = "response")
    private T response;
    @SerializedName(value = "atoms")
    private List<String> atoms;
    /**
     * Transient, so Gson neither reads nor writes it; it is set only through withRequestId.
     */
    private transient String requestId;

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public String getRequestId() {
        return requestId;
    }

    public T getResponse() {
        return response;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Only a positive code counts as an error; zero or negative codes count as success.
     */
    public boolean isError() {
        return errorCode > 0;
    }

    public BaseResponse<T> withRequestId(String id) {
        requestId = id;
        return this;
    }
}
