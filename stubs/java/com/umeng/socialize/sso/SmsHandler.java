// Stand-in for Umeng Social's SMS handler.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
