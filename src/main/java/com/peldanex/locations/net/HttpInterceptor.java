/*
 * Logs each outgoing request's URL and body, adds an authentication header from
 * APPConfig.getToken(), sends the request on, then logs the response headers and the response
 * body. An application/octet-stream response is logged only by its Content-Disposition header.
 * Failures while logging the response are caught and printed, so the response is still returned to
 * the caller.
 */
package com.peldanex.locations.net;

import com.peldanex.locations.APPConfig;
import com.peldanex.locations.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 网络拦截器
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        // The body is written into a separate buffer only for logging; the request passed to
        // proceed keeps its own body object.
        Buffer sourceBuffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(sourceBuffer);
            LogUtils.d("body:" + sourceBuffer.readString(UTF8));
        } else {
            LogUtils.d("body" + " == null:");
        }

        // 添加全局头部authentication字段
        request = request.newBuilder()
                .addHeader("authentication", APPConfig.getToken())
                .build();
        // The header is added before proceed, so the server receives it; the headers logged below
        // belong to the response, not the request.
        Response response = chain.proceed(request);
        try {
            Headers headers = response.headers();
            for (String s : headers.names()) {
                LogUtils.d(" header:" + s + "=" + response.header(s));
            }
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                // 下载文件不能打印
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies up to Long.MAX_VALUE bytes without consuming the original body,
                // so the caller can still read the full response returned below.
                ResponseBody copyBody = response.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(copyBody.byteStream(), UTF8);
                BufferedReader br = new BufferedReader(isr);

                String line = br.readLine();
                StringBuilder responseLog = new StringBuilder();
                do {
                    responseLog.append(line);
                    line = br.readLine();
                } while (null != line);
                LogUtils.d("response: " + responseLog.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(e.getMessage());
        }
        return response;
    }
}
