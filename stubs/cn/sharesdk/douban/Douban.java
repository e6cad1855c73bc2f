// Stand-in for ShareSDK's Douban platform: only its name; not available in this build.
package cn.sharesdk.douban;

import cn.sharesdk.framework.Platform;

public class Douban extends Platform {
    public static final String NAME = "Douban";

    public Douban() {
        super(NAME);
    }
}
