// Stand-in for Umeng Social's QQ share content.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
