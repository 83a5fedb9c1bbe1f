// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which Maven Central does not serve: just the
// members the app calls, reading a response from the extras of the intent the WeChat app would send.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
