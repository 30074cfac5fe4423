// Stand-in for OpenIM's WXUtil: message ids.
package com.alibaba.mobileim.channel.util;

import java.util.UUID;

public class WXUtil {
    public static long getUUID() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }
}
