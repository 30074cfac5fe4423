// Stand-in for Umeng Social's Weibo share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
