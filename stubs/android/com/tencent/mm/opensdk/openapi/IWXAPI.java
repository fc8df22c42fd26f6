/* Stand-in for the WeChat open SDK's IWXAPI (the SDK is not available here): registers the app and sends requests. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
