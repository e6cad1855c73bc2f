// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request (type 5 = pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
