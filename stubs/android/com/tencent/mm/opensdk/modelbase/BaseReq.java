/* Stand-in for the WeChat open SDK's BaseReq (the SDK is not available here): base of the requests sent through IWXAPI. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
