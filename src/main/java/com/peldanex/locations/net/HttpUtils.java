/*
 * Builds a single OkHttpClient and a single Retrofit instance once, in a static initializer. The
 * client has 10-second connect and read timeouts and the logging interceptor. Retrofit parses JSON
 * with Gson and adapts return types through CommonCallAdapterFactory. getService creates API
 * interfaces from that shared Retrofit instance.
 */
package com.peldanex.locations.net;

import com.peldanex.locations.net.data.CommonCallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    public static final String API_PREFIX = "/webapi/";
    /* 服务器对外暴露的主机 */
    public static final String BASE_URL = "https://www.locations-api.example:8082";
    /*默认超时时长，单位：毫秒*/
    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    static Retrofit retrofit;
    static OkHttpClient httpClient;

    static {
        // 初始化阶段
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        httpClientBuilder.interceptors().clear();
        // 添加日志拦截器
        httpClientBuilder.addInterceptor(new HttpInterceptor());
        httpClient = httpClientBuilder.build();
        // The base URL comes from the system property locations.base_url when it is set, and falls
        // back to BASE_URL otherwise.
        retrofit = new Retrofit.Builder()
                .client(httpClient)  // 第一步：初始化okhttp
                .baseUrl(System.getProperty("locations.base_url", BASE_URL))   // 第二步：设置基础路径(设置项locations.base_url可改)
                .addConverterFactory(GsonConverterFactory.create())   // 第三步：添加解析
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();      // 第四步：创建Retrofit
    }

    /**
     * 拿到对外统一暴露的接口实例
     *
     * @param service：传进去的是要拿到的接口
     */
    public static <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
