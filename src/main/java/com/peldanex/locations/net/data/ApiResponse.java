/*
 * Base server reply with a status code and message; success means exactly code 200, so the -1 and
 * HTTP error codes built by the call adapters count as failures.
 */
package com.peldanex.locations.net.data;

/**
 * 服务器统一返回格式 {"code":200,"message":"...","data":...}
 */
public class ApiResponse {
    public static final int SUCCESS = 200;

    private int code;
    private String message;

    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
