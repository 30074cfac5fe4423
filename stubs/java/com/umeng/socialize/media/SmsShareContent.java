// Stand-in for Umeng Social's SMS share content.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
