/*
 * Retrofit adapter that makes a service method return ApiResponse directly by running the call
 * synchronously on the caller's thread, turning failures into replies.
 */
package com.peldanex.locations.net.data;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * 同步执行请求：网络错误或HTTP错误变成一个失败的ApiResponse，不抛异常
 */
public class ApiResponseCallAdapter<R> implements CallAdapter<R, ApiResponse> {

    @Override
    public Type responseType() {
        return ApiResponse.class;
    }

    @Override
    public ApiResponse adapt(Call<R> call) {
        try {
            // Blocks until the call finishes, so it must not run on the main thread; a 204 with no
            // body falls through to an error reply with code 204.
            Response<R> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return (ApiResponse) response.body();
            }
            return new ApiResponse(response.code(), "服务器错误(" + response.code() + ")");
        } catch (IOException e) {
            return new ApiResponse(-1, "网络连接失败，请检查网络");
        }
    }
}
