/*
 * Builds chat message objects for the mobile IM SDK through static factory methods, so callers
 * never construct Message subclasses directly. Most factories create a fresh Message,
 * ProfileCardMessage, CardMessage or ShareMessage, give it a new UUID from WXUtil as message id,
 * set a numeric sub-type and fill the fields that kind of message carries. The at-mention builders
 * all start from createTextMessage and then, depending on atSubType, add an at flag, read and
 * unread counts and a list of mentioned users. The plain and nick variants prepend the account
 * prefix derived from an app key to each user id, while the WangXin variants pass ids through
 * unchanged. Nothing is shared between calls except the constant GIF size, so the factories can be
 * called in any order.
 */
package hongbao.app.activity.groupActivity.uisample;

import android.graphics.Rect;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.message.card.CardMessagPacker;
import com.alibaba.mobileim.channel.message.share.IShareMsg;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.lib.model.message.CardMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.model.message.ProfileCardMessage;
import com.alibaba.mobileim.lib.model.message.ShareMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YWMessageChannel {
    /**
     * Used for both width and height of dynamic emoticon messages, so every such message is an 80
     * by 80 square.
     */
    private static final int GIF_WIDTH = 80;
    
    /**
     * Protected so the class is used through its static factories, while subclasses may still
     * extend it.
     */
    protected YWMessageChannel() {

	}

    /**
     * 创建文本消息
     */
	public static YWMessage createTextMessage(String text) {
	    // Only the id, sub-type 0 and the text are set; every at-mention builder below reuses this
	    // as its starting message.
	    Message msg = new Message();
	    msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(0);
        msg.setContent(text);
        return msg;
    }
	
	/**
     * 创建系统消息，用来本地显示提示信息
     */
    public static YWMessage createLocalSystemMessage(String text) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        // Sub-type -1 together with the "local" sender marks a message meant only for display on
        // this device.
        msg.setSubType(-1);
        msg.setContent(text);
        msg.setFrom("local");
        return msg;
    }
	
    /**
     * 创建图片消息
     *  
     * @param mainUrl 图片消息的url
     * @param fileSize 文件大小
     * @param mimeType 图片消息的类型
     */
    public static YWMessage createImageMessage(String mainUrl, String thumbUrl, int width, int height, int fileSize, String mimeType, YWEnum.SendImageResolutionType sendImageResolutionType) {
        // Shares the field setup of createMessage and additionally records the caller's requested
        // send resolution; the other overload leaves that field unset.
        Message msg = (Message) createMessage(mainUrl, thumbUrl, width, height, fileSize, mimeType);
        msg.setSendImageResolutionType(sendImageResolutionType);
        return msg;
    }
    
    public static YWMessage createImageMessage(String mainUrl, String thumbUrl, int width, int height, int fileSize, String mimeType) {
        // Delegates through createImageMessag, so both image overloads without a resolution type
        // build identical messages.
        return createImageMessag(mainUrl, thumbUrl, width, height, fileSize, mimeType);
    }
    
    public static YWMessage createImageMessag(String filePath, String preFilePath, int width, int height, int fileSize, String mimeType) {
        Message msg = (Message)createMessage(filePath, preFilePath, width, height, fileSize, mimeType);
        return msg;
    }
    
    private static Message createMessage(String filePath, String preFilePath, int width, int height, int fileSize, String mimeType) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        msg.setWidth(width);
        msg.setHeight(height);
        // The original image size is stored as a rectangle anchored at the origin, for example
        // width 640 and height 480 give Rect(0, 0, 640, 480), alongside the plain width and height
        // fields.
        msg.setOriImageSize(new Rect(0,0,width,height));
        msg.setFileSize(fileSize);
        msg.setMimeType(mimeType);
        msg.setSubType(1);
        // Content holds the main image path or URL and the preview URL holds the thumbnail, so the
        // two string arguments must not be swapped.
        msg.setContent(filePath);
        msg.setPreviewUrl(preFilePath);
        return msg;
    }
    
    /**
     * 创建音频消息
     * @param url 音频的主地址
     */
    public static YWMessage createAudioMessage(String url, int playtime, int size, String mimeType) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(2);
        msg.setContent(url);
        msg.setFileSize(size);
        msg.setMimeType(mimeType);
        // Play time and size are stored as given; no unit conversion or range check happens here.
        msg.setPlayTime(playtime);
        return msg;
    }

    /**
     * 创建动态表情消息
     */
	public static YWMessage createTBGifMessage(String url) {
		Message msg = new Message();
		msg.setMsgId(WXUtil.getUUID());
		msg.setSubType(4);
		msg.setContent(url);
		// The same URL serves as both content and preview, since a GIF message has no separate
		// thumbnail.
		msg.setPreviewUrl(url);
		msg.setMimeType("gif");
		msg.setHeight(GIF_WIDTH);
		msg.setWidth(GIF_WIDTH);
		return msg;
	}

	/**
     * 创建地理位置消息
     */
	public static YWMessage createGeoMessage(double latitude, double longtitude, String text) {
	    Message msg = new Message();
	    msg.setMsgId(WXUtil.getUUID());
	    msg.setSubType(8);
	    msg.setLatitude(latitude);
	    msg.setLongitude(longtitude);
	    msg.setContent(text);
	    return msg;
	}
	
	/**
     * 创建地理位置消息
     */
	public static YWMessage createGeoMessage1(double latitude, double longtitude, String text) {
	    Message msg = new Message();
	    msg.setMsgId(WXUtil.getUUID());
	    msg.setSubType(8);
	    msg.setLatitude(latitude);
	    msg.setLongitude(longtitude);
	    msg.setContent(text);
	    return msg;
	}

	/** 自定义消息
	 */
	public static YWMessage createCustomMessage(YWMessageBody body) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        // Only the id and the caller's body are set here; the sub-type is left as the Message
        // object's own value, unlike createTribeCustomMessage which sets 17.
        msg.setMessageBody(body);
        return msg;
    }

	/** 创建群自定义消息
	 */
	public static YWMessage createTribeCustomMessage(YWMessageBody body) {
		Message msg = new Message();
		msg.setMsgId(WXUtil.getUUID());
		msg.setSubType(17);
		msg.setMessageBody(body);
		return msg;
	}
	
    /**
     * 商品焦点消息
     */
	public static YWMessage createGoodsFocusMessage(String jsonStr) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(9);
        // Goods and order focus messages share sub-type 9 and differ only by the content prefix,
        // for example jsonStr "123" becomes "itemsId=123" here.
        msg.setContent("itemsId="+jsonStr);
        return msg;
    }
    
    /**
     * 创建订单焦点消息
     */
    public static YWMessage createOrderFocusMessage(String jsonStr) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(9);
        // The same input "123" becomes "$bizOrder.itemID:123", so anything reading these messages
        // tells them apart by this prefix.
        msg.setContent("$bizOrder.itemID:"+jsonStr);        
        return msg;
    }
    
    /**
     * create autoreplyrsp
     * @param servicetype   活动的类型
     * @param content	返回的数据
     * @param fromid	发送方id
     * @param seropenid	接收方id
     * @return createmessage
     */
	public static YWMessage createAutoReplyRsp(String servicetype,
			JSONObject content, String fromid, String seropenid) {
		Message msg = new Message();
		// The four values are wrapped into one JSON object whose string form becomes the message
		// content.
		JSONObject vcontent = new JSONObject();
		try {
			vcontent.put("serviceType", servicetype);
			vcontent.put("data", content);
			vcontent.put("fromId", fromid);
			vcontent.put("toId", seropenid);
			// Sub-type and content are assigned only after all four puts succeed, so on a
			// JSONException the message is returned with neither set.
			msg.setSubType(67);
			msg.setContent(vcontent.toString());

		} catch (JSONException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		// No message id is assigned on this path, unlike the other factories.
		return (YWMessage) msg;
	}

	/**
     * 创建名片消息
     * @param userId 用户的id
     * @param avatarUrl 用户头像的地址
     * @param signature 用户个性签名
     * @param showName 名片的名称
     * @param shopId 商铺的id
     * @param profileType 名片类型
     */
    public static YWMessage createProfileCardMessage(String userId, String avatarUrl, String signature, String showName, String shopId, int profileType) {
        // Each profile field is copied straight from its argument; null arguments are stored as
        // given.
        ProfileCardMessage msg = new ProfileCardMessage();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(52);
        msg.setProfileCardUserId(userId);
        msg.setProfileCardAvatarUrl(avatarUrl);
        msg.setProfileCardSignature(signature);
        msg.setProfileCardShowName(showName);
        msg.setShopId(shopId);
        msg.setProfileType(profileType);
        return msg;
    }
    
    public static YWMessage createCardMessage(String cardId, String cardMessage, String audioUrl, String imgUrl, String headUrl, int audioTime) {
        CardMessage msg = new CardMessage();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(20);
        msg.setCardId(cardId);
        msg.setCardMessage(cardMessage);
        msg.setCardAudioUrl(audioUrl);
        msg.setCardImageUrl(imgUrl);
        msg.setCardHeadUrl(headUrl);
        msg.setCardAudioTime(audioTime);
        // The card is marked as already downloaded, since its media URLs are supplied by the
        // caller rather than fetched.
        msg.setHasDownload(YWMessageType.DownloadState.success);
        
        // Packing happens after every card field is set, so the packed content reflects them;
        // changing a field later would not update the content.
        CardMessagPacker packer = new CardMessagPacker(msg);
        msg.setContent(packer.packData());
        return msg;
    }
    
    /**
     * 创建卡片分享消息
     * @param srcMessage IShareMsg类型的源消息
     * @return YWMessage分享消息
     */
    public static YWMessage createShareMessage(IShareMsg srcMessage) {    
        // Every share field is copied from srcMessage, so a null srcMessage throws a
        // NullPointerException on the first getter.
        ShareMessage msg = new ShareMessage();
        msg.setMsgId(WXUtil.getUUID());
        msg.setSubType(55);
        msg.setText(srcMessage.getText());
        msg.setTitle(srcMessage.getTitle());
        msg.setShareMsgSubtype(srcMessage.getShareMsgSubtype());
        msg.setImage(srcMessage.getImage());
        msg.setLink(srcMessage.getLink());
        msg.setShareMsgItems(srcMessage.getShareMsgItems());
        msg.setImgHeight(srcMessage.getImgHeight());
        msg.setImgWidth(srcMessage.getImgWidth());
        msg.setFeedId(srcMessage.getFeedId());
        msg.setSnsId(srcMessage.getSnsId());
        msg.setOriginalType(srcMessage.getOriginalType());
        return msg;
    }
    
    /**
     * 创建交易焦点消息
     */
    public static Message createTradeFocusMessage(String jsonStr,String from,String conversationId,int messageItemID,long createtime) {
        Message msg = new Message();
        msg.setMsgId(WXUtil.getUUID());
        // The caller chooses the sub-type, and the return type is Message rather than YWMessage,
        // so callers can keep setting Message fields.
        msg.setSubType(messageItemID);
        msg.setContent(jsonStr);   
        msg.setAuthorId(from);
        msg.setConversationId(conversationId);
        msg.setFrom("local");//本地标志
        // The caller supplies the creation time, so the message can be placed at a specific point
        // in the conversation.
        msg.setTime(createtime);//创建时间        
        return msg;
    }
    
    /**
     * 创建群at消息
     */
    public static YWMessage createTribeAtMessage(String content, List<String> atUsers, int atSubType){
        // Stays null when atUsers is null, which later makes the atSubType 1 branch skip the user
        // list.
        List<String> uidListWithPrefix = null;
        if(atUsers != null){
            uidListWithPrefix = new ArrayList<String>(atUsers.size());
            YWAPI.getInstance();
            // The prefix comes from the current channel's app key and is prepended to every id,
            // for example ids "a" and "b" become the prefix followed by "a" and by "b".
            String appKeyWithColon = com.alibaba.mobileim.utility.AccountInfoTools.getPrefix(YWChannel.getAppKey());
            for(int i=0;i<atUsers.size();i++){
                uidListWithPrefix.add(appKeyWithColon+atUsers.get(i));
            }
        }
        YWMessage message = YWMessageChannel.createTextMessage(content);
        if(message!=null){
            // atSubType 2 sets only the flag with no user list; atSubType 1 also needs at least
            // one user; any other value leaves a plain text message.
            if(atSubType==2) {
                if(message instanceof Message) {
                    ((Message)message).setAtFlag(atSubType);
                }
            }else if(uidListWithPrefix!=null&&uidListWithPrefix.size()>0 && atSubType==1){
                // With two mentioned users the message starts with read count 0 and unread count
                // 2.
                if(message instanceof Message) {
                    ((Message) message).setAtFlag(atSubType);
                    ((Message) message).setReadCount(0);
                    ((Message) message).setUnreadCount(atUsers.size());
                    ((Message) message).setAtUserList(uidListWithPrefix);
                }
            }
        }
        return message;
    }

    /**
     * 创建群at消息
     */
    public static YWMessage createTribeAtMessageWithNick(String content, List<HashMap<String, String>> atUserList, int atSubType){
        // Rewrites the "uid" entry of each caller's map in place, so passing the same maps twice
        // prepends the prefix twice.
        if(atUserList != null){
            YWAPI.getInstance();
            String appKey = com.alibaba.mobileim.utility.AccountInfoTools.getPrefix(YWChannel.getAppKey());
            for(int i = 0; i < atUserList.size(); i ++){
                HashMap<String, String> userInfo=  atUserList.get(i);
                String uid = userInfo.get("uid");
                userInfo.put("uid", appKey + uid);
            }
        }
        YWMessage message = YWMessageChannel.createTextMessage(content);
        if(message != null){
            if(atSubType == 2) {
                if(message instanceof Message) {
                    ((Message)message).setAtFlag(atSubType);
                }
            }else if(atUserList != null && atUserList.size() > 0 && atSubType == 1){
                if(message instanceof Message) {
                    ((Message) message).setAtFlag(atSubType);
                    ((Message) message).setReadCount(0);
                    ((Message) message).setUnreadCount(atUserList.size());
                    ((Message) message).setAtMemberList(atUserList);
                }
            }
        }
        return message;
    }

	/**
	 * 创建群at消息
	 */
	public static YWMessage createTribeAtMessageWithNick(List<YWTribeMember> atUsers, String content, int atSubType){
	    // A null member list returns null instead of a message, unlike the other at-mention
	    // builders.
	    if(atUsers == null) {
	        return null;
        }
        List<HashMap<String, String>> atUserList = new ArrayList<>();
	    for(YWTribeMember user : atUsers){
	        // Null members are skipped, so the built list can be shorter than atUsers.
	        if(user != null){
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("displayName", user.getTribeNick());
                // The member's own app key prefix is preferred; only when it is empty does the
                // current channel's app key supply the prefix.
                String appKey = com.alibaba.mobileim.utility.AccountInfoTools.getPrefix(user.getAppKey());
                if(TextUtils.isEmpty(appKey)){
                    YWAPI.getInstance();
                    appKey = com.alibaba.mobileim.utility.AccountInfoTools.getPrefix(YWChannel.getAppKey());
                }
                // Each entry pairs the tribe nickname under "displayName" with the prefixed id
                // under "uid".
                userInfo.put("uid", appKey + user.getUserId_2());
                atUserList.add(userInfo);
            }
        }
        YWMessage message = YWMessageChannel.createTextMessage(content);
        if(message != null){
            if(atSubType == 2) {
                if(message instanceof Message) {
                    ((Message)message).setAtFlag(atSubType);
                }
            }else if(atUsers != null && atUsers.size() > 0 && atSubType == 1){
                if(message instanceof Message) {
                    ((Message) message).setAtFlag(atSubType);
                    ((Message) message).setReadCount(0);
                    ((Message) message).setUnreadCount(atUsers.size());
                    ((Message) message).setAtMemberList(atUserList);
                }
            }
        }
        return message;
	}
	
	
	/**
     * 创建群at消息--------绿色通道使用，不添加前缀
     */
	public static YWMessage createTribeAtMessageForWangXin(String content, List<String> atUserList, int atSubType){
	    // Same flow as createTribeAtMessage, but the ids in atUserList are stored exactly as given
	    // with no prefix added.
	    YWMessage message = YWMessageChannel.createTextMessage(content);
        if(message!=null){
            if(atSubType==2) {
                if(message instanceof Message) {
                    ((Message)message).setAtFlag(atSubType);
                }
            }else if(atUserList!=null&&atUserList.size()>0 && atSubType==1){
                if(message instanceof Message) {
                    ((Message) message).setAtFlag(atSubType);
                    ((Message) message).setReadCount(0);
                    ((Message) message).setUnreadCount(atUserList.size());
                    ((Message) message).setAtUserList(atUserList);
                }
            }
        }
        return message;
    }
    
    
    /**
     * 创建群at消息--------绿色通道使用，不添加前缀
     */
    public static YWMessage createTribeAtMessageWithNickForWangXin(String content, List<HashMap<String, String>> atUserList, int atSubType){
        // Same flow as the map-based nick builder, but the maps are neither read nor changed
        // before being attached, so their uid values must already be in final form.
        YWMessage message = YWMessageChannel.createTextMessage(content);
        if(message != null){
            if(atSubType == 2) {
                if(message instanceof Message) {
                    ((Message)message).setAtFlag(atSubType);
                }
            }else if(atUserList != null && atUserList.size() > 0 && atSubType == 1){
                if(message instanceof Message) {
                    ((Message) message).setAtFlag(atSubType);
                    ((Message) message).setReadCount(0);
                    ((Message) message).setUnreadCount(atUserList.size());
                    ((Message) message).setAtMemberList(atUserList);
                }
            }
        }
        return message;
    }
}
