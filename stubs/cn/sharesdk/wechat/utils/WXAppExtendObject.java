// Stand-in for ShareSDK's WeChat WXAppExtendObject: an app-extension payload carrying extInfo.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
