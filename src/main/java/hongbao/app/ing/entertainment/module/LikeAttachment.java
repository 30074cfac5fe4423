/*
 * NIM message attachment whose JSON body is one fixed object that marks a like.
 */
package hongbao.app.ing.entertainment.module;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Custom NIM message body of a "like" (heart) in a live room. */
public class LikeAttachment implements MsgAttachment {

	@Override
	public String toJson(boolean send) {
		// Returns the same text whether send is true or false.
		return "{\"type\":\"like\"}";
	}
}
