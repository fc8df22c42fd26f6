/*
 * Retrofit adapter that returns DataResponse synchronously. The type it is given decides what the
 * converter parses, and failures become DataResponse objects with null data instead of exceptions.
 */
package com.peldanex.locations.net.data;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * 同步执行请求：网络错误或HTTP错误变成一个失败的DataResponse，不抛异常
 */
public class DataResponseCallAdapter<R> implements CallAdapter<R, DataResponse<?>> {
    /**
     * Type the converter deserializes into; adapt casts the parsed body back to DataResponse.
     */
    private final Type responseType;

    public DataResponseCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public DataResponse<?> adapt(Call<R> call) {
        try {
            Response<R> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return (DataResponse<?>) response.body();
            }
            // Non-2xx or empty-body replies reuse the HTTP code, e.g. 500 gives code 500, so
            // isSuccess is false.
            return new DataResponse<>(response.code(), "服务器错误(" + response.code() + ")");
        } catch (IOException e) {
            return new DataResponse<>(-1, "网络连接失败，请检查网络");
        }
    }
}
