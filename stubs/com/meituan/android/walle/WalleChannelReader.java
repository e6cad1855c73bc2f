// Stand-in for Walle's channel reader: this build carries no channel block, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    /** getChannel */
    public static String getChannel(Context context) {
        return null;
    }
}
