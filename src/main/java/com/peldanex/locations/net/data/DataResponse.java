/*
 * Server reply that adds a typed data payload; data stays null in locally built failure replies.
 */
package com.peldanex.locations.net.data;

public class DataResponse<T> extends ApiResponse {
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String message) {
        super(code, message);
    }

    public T getData() {
        return data;
    }
}
