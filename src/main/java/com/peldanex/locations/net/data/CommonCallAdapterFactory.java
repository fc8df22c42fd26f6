/*
 * Lets Retrofit methods return ApiResponse or DataResponse directly. ApiResponse must match the
 * declared type exactly, while DataResponse matches on its raw type with any type argument. Any
 * other return type gets null, so Retrofit moves on to its other factories.
 */
package com.peldanex.locations.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CommonCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (returnType == ApiResponse.class) {
            return new ApiResponseCallAdapter<>();
        } else if (rawType == DataResponse.class) {
            return new DataResponseCallAdapter<>(returnType);
        }
        return null;
    }
}
