/*
 * Serializable data holder for one community entry, made of many private fields with plain getters
 * and setters and a toString for debugging. Many fields come in pairs: a plain one and one with a
 * source_ or source prefix. These give a second nickname, head picture, time, location and topic
 * set alongside the entry's own. Three inner classes describe nested items: pictures with size and
 * type, content sections, and pictures within those sections. No serialVersionUID is declared, so
 * the id is derived from the class shape, and adding or removing fields can stop older serialized
 * copies from loading.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailsBean implements Serializable {

	@Override
	public String toString() {
		// Builds a one-line dump in which strings are wrapped in single quotes and numbers are
		// not, e.g. accountId='' and id=0 for a fresh bean. It prints 25 fields; readnum, isdown,
		// location, label, outurl, the flag, credit, keyword and topic fields, and contentList are
		// left out. pics prints through the list's own toString, and since PicsEntity has no
		// toString, each entry shows as a class name and hash.
		return "CommunityDetailsBean{" +
				"accountId='" + accountId + '\'' +
				", community_id=" + community_id +
				", content='" + content + '\'' +
				", create_time='" + create_time + '\'' +
				", flowers_num=" + flowers_num +
				", forward_num=" + forward_num +
				", headpic='" + headpic + '\'' +
				", id=" + id +
				", isshare=" + isshare +
				", nickname='" + nickname + '\'' +
				", praise_num=" + praise_num +
				", replies_num=" + replies_num +
				", report_num=" + report_num +
				", share_content='" + share_content + '\'' +
				", source_accountId='" + source_accountId + '\'' +
				", source_community_id=" + source_community_id +
				", source_create_time='" + source_create_time + '\'' +
				", source_headpic='" + source_headpic + '\'' +
				", source_nickname='" + source_nickname + '\'' +
				", source_topic_id=" + source_topic_id +
				", source_uid=" + source_uid +
				", title='" + title + '\'' +
				", uid=" + uid +
				", url='" + url + '\'' +
				", pics=" + pics +
				'}';
	}



	/**
	 * These ints start at 0 until a setter runs; isdown is set to 0 explicitly, which is the same
	 * value.
	 */
	private int community_id;
	private int flowers_num;
	private int forward_num;
	private int id;
	private int isshare;
	private int praise_num;
	private int readnum;
	private int replies_num;
	private int report_num;
	private int source_community_id;
	private int source_topic_id;
	private int source_uid;
	private int uid;
	/**
	 * Every String field here except sortNumber starts as "", so its getter returns non-null
	 * unless a setter was passed null.
	 */
	private String accountId="";
	private String content="";
	private String create_time="";
	private String headpic="";
	private int isdown=0;

	/**
	 * newestflag is declared further down; Java lets methods use fields declared anywhere in the
	 * class, so the placement has no effect.
	 */
	public String getNewestflag() {
		return newestflag;
	}

	public void setNewestflag(String newestflag) {
		this.newestflag = newestflag;
	}

	private String nickname="";
	private String share_content="";
	private String source_accountId="";
	private String source_create_time="";
	private String source_headpic="";
	private String source_nickname="";
	/**
	 * Like source_type, this source field is absent from toString.
	 */
	private String source_location = "";
	private String title="";
	/**
	 * Like outurl, this string starts empty and is absent from toString; url, by contrast, is
	 * printed.
	 */
	private String  html5Url="";
	private String location="";
	private String label = "";
	private String url="";
	private String outurl="";
	private String type="";
	private String source_type="";

	public String getHtml5Url() {
		return html5Url;
	}

	public void setHtml5Url(String html5Url) {
		this.html5Url = html5Url;
	}

	public String getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(String sortNumber) {
		this.sortNumber = sortNumber;
	}

	/**
	 * Has no initializer, so getSortNumber returns null, not "", until setSortNumber runs; a
	 * caller calling equals on the result must allow for that.
	 */
	private String sortNumber;
	
	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	/**
	 * Declared after its accessors; it starts as "", unlike sortNumber just above.
	 */
	private String goodsId="";
	
	public int getReadnum() {
		return readnum;
	}

	public String getIssquare() {
		return issquare;
	}

	public void setIssquare(String issquare) {
		this.issquare = issquare;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	private String level="";
	private String issquare="";

	public String getReadflag() {
		return readflag;
	}

	public void setReadflag(String readflag) {
		this.readflag = readflag;
	}

	private String readflag="";
	private String newestflag="";

	public String getShowflag() {
		return showflag;
	}

	public void setShowflag(String showflag) {
		this.showflag = showflag;
	}

	private String showflag="";
	
	/**
	 * credit and credit_label_name are both strings starting empty; neither is printed by
	 * toString.
	 */
	private String credit="";
	
	private String credit_label_name="";
	private String topicType="";
	private String topicKind="";
	
			
	/**
	 * The keyword group (keywords, keycolor, keyfontsize) is kept as strings, with no parsing or
	 * validation here.
	 */
	private String topicSource = "";
	private String keywords="";
	private String keycolor="";
	private String  keyfontsize="";
	private String  exeEditor="";

	/**
	 * Mirrors the topic and keyword group above with a source prefix and camelCase names, unlike
	 * the underscored source_ fields earlier.
	 */
	private String sourceTopicType="";
	private String sourceTopicSource = "";
	private String sourceKeywords = "";
	private String sourceKeycolor = "";
	private String sourceKeyfontsize = "";
	private String sourceTopicKind = "";
	private String sourceExeEditor = "";
	
	public String getSourceTopicSource() {
		return sourceTopicSource;
	}

	public void setSourceTopicSource(String sourceTopicSource) {
		this.sourceTopicSource = sourceTopicSource;
	}

	/**
	 * readnum's getter sits near the flag accessors; toString leaves readnum out, so it never
	 * appears in that output.
	 */
	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}

	public String getSourceKeywords() {
		return sourceKeywords;
	}

	public void setSourceKeywords(String sourceKeywords) {
		this.sourceKeywords = sourceKeywords;
	}

	public String getSourceKeycolor() {
		return sourceKeycolor;
	}

	public void setSourceKeycolor(String sourceKeycolor) {
		this.sourceKeycolor = sourceKeycolor;
	}

	public String getSourceKeyfontsize() {
		return sourceKeyfontsize;
	}

	public void setSourceKeyfontsize(String sourceKeyfontsize) {
		this.sourceKeyfontsize = sourceKeyfontsize;
	}

	public String getSourceTopicKind() {
		return sourceTopicKind;
	}

	public void setSourceTopicKind(String sourceTopicKind) {
		this.sourceTopicKind = sourceTopicKind;
	}

	public String getSourceExeEditor() {
		return sourceExeEditor;
	}

	public void setSourceExeEditor(String sourceExeEditor) {
		this.sourceExeEditor = sourceExeEditor;
	}

	public String getSourceTopicType() {
		return sourceTopicType;
	}

	public void setSourceTopicType(String sourceTopicType) {
		this.sourceTopicType = sourceTopicType;
	}

	public String getExeEditor() {
		return exeEditor;
	}

	public void setExeEditor(String exeEditor) {
		this.exeEditor = exeEditor;
	}

	/**
	 * Null until setContentList runs; the getter returns the stored list itself, not a copy.
	 */
	private List<NewsContentListEntity> contentList;

	public List<NewsContentListEntity> getContentList() {
		return contentList;
	}

	public void setContentList(List<NewsContentListEntity> contentList) {
		this.contentList = contentList;
	}


	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getKeyfontsize() {
		return keyfontsize;
	}

	public String getKeycolor() {
		return keycolor;
	}

	public void setKeycolor(String keycolor) {
		this.keycolor = keycolor;
	}

	public void setKeyfontsize(String keyfontsize) {
		this.keyfontsize = keyfontsize;
	}


	public String getOuturl() {
		return outurl;
	}

	public void setOuturl(String outurl) {
		this.outurl = outurl;
	}

	/**
	 * Null until setPics runs, so toString prints pics=null for a fresh bean and getPics can
	 * return null.
	 */
	private List<PicsEntity> pics;

	/**
	 * Setters store what they are given, including null, replacing the empty-string defaults; none
	 * of them validate or trim.
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setCommunity_id(int community_id) {
		this.community_id = community_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setFlowers_num(int flowers_num) {
		this.flowers_num = flowers_num;
	}

	public void setForward_num(int forward_num) {
		this.forward_num = forward_num;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsshare(int isshare) {
		this.isshare = isshare;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPraise_num(int praise_num) {
		this.praise_num = praise_num;
	}

	public void setReplies_num(int replies_num) {
		this.replies_num = replies_num;
	}

	public void setReport_num(int report_num) {
		this.report_num = report_num;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public void setSource_community_id(int source_community_id) {
		this.source_community_id = source_community_id;
	}

	public void setSource_create_time(String source_create_time) {
		this.source_create_time = source_create_time;
	}

	public void setSource_headpic(String source_headpic) {
		this.source_headpic = source_headpic;
	}

	public void setSource_nickname(String source_nickname) {
		this.source_nickname = source_nickname;
	}

	public void setSource_topic_id(int source_topic_id) {
		this.source_topic_id = source_topic_id;
	}

	public void setSource_uid(int source_uid) {
		this.source_uid = source_uid;
	}

	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to it show through getPics and
	 * toString.
	 */
	public void setPics(List<PicsEntity> pics) {
		this.pics = pics;
	}

	public String getAccountId() {
		return accountId;
	}

	public int getCommunity_id() {
		return community_id;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getFlowers_num() {
		return flowers_num;
	}

	public int getForward_num() {
		return forward_num;
	}

	public String getHeadpic() {
		return headpic;
	}

	public int getId() {
		return id;
	}

	public int getIsshare() {
		return isshare;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPraise_num() {
		return praise_num;
	}

	public int getReplies_num() {
		return replies_num;
	}

	public int getReport_num() {
		return report_num;
	}

	public String getShare_content() {
		return share_content;
	}

	public int getSource_community_id() {
		return source_community_id;
	}

	public String getSource_create_time() {
		return source_create_time;
	}



	public String getSource_headpic() {
		return source_headpic;
	}

	public String getSource_nickname() {
		return source_nickname;
	}

	public int getSource_topic_id() {
		return source_topic_id;
	}

	public int getSource_uid() {
		return source_uid;
	}

	public String getTitle() {
		return title;
	}

	public int getUid() {
		return uid;
	}
	
	/**
	 * isdown, like isshare, is an int, while readflag, showflag and newestflag are Strings;
	 * compare each accordingly.
	 */
	public int getIsdown() {
		return isdown;
	}

	public void setIsdown(int isdown) {
		this.isdown = isdown;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the stored list, which may be null; iterate only after checking.
	 */
	public List<PicsEntity> getPics() {
		return pics;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}



	public String getSource_accountId() {
		return source_accountId;
	}

	public void setSource_accountId(String source_accountId) {
		this.source_accountId = source_accountId;
	}
	
	

	public String getCredit_label_name() {
		return credit_label_name;
	}

	public void setCredit_label_name(String credit_label_name) {
		this.credit_label_name = credit_label_name;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getSource_location() {
		return source_location;
	}

	public void setSource_location(String source_location) {
		this.source_location = source_location;
	}



	/**
	 * type and source_type are strings, separate from the type field inside PicsEntity.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}



	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getTopicKind() {
		return topicKind;
	}

	public void setTopicKind(String topicKind) {
		this.topicKind = topicKind;
	}

	public String getTopicSource() {
		return topicSource;
	}

	public void setTopicSource(String topicSource) {
		this.topicSource = topicSource;
	}

	/**
	 * Non-static inner class: each instance is tied to an enclosing CommunityDetailsBean and needs
	 * one to be created with new, and serializing it also writes that outer bean.
	 */
	public class PicsEntity implements Serializable {
		/**
		 * pic, small_pic, type and video have no initializer, so they start as null, unlike the
		 * outer class's strings.
		 */
		private String pic;
		private String small_pic;
		public String getVideo() {
			return video;
		}

		public void setVideo(String video) {
			this.video = video;
		}

		private String type;
		private String video;
		/**
		 * height and width are floats that stay 0 until set.
		 */
		private float height;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		private float width;
		public void setPic(String pic) {
			this.pic = pic;
		}

		public void setSmall_pic(String small_pic) {
			this.small_pic = small_pic;
		}
		public String getPic() {
			return pic;
		}
		public String getSmall_pic() {
			return small_pic;
		}

		public float getHeight() {
			return height;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public float getWidth() {
			return width;
		}

		public void setWidth(float width) {
			this.width = width;
		}

	}

	/**
	 * Also a non-static inner class; contentPicList holds NewsContentPicListEntity items, and its
	 * id is a String, unlike the outer int id.
	 */
	public class NewsContentListEntity implements Serializable{
		private List<NewsContentPicListEntity> contentPicList;
		private String topicContent;
		private String id;

		public List<NewsContentPicListEntity> getContentPicList() {
			return contentPicList;
		}

		public void setContentPicList(List<NewsContentPicListEntity> contentPicList) {
			this.contentPicList = contentPicList;
		}

		public String getTopicContent() {
			return topicContent;
		}

		public void setTopicContent(String topicContent) {
			this.topicContent = topicContent;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/**
	 * Picture entry inside a content section, with every field starting as null; it uses smallPic
	 * where PicsEntity uses small_pic.
	 */
	public class NewsContentPicListEntity implements Serializable {
		private String pic;
		private String id;
		private String smallPic;

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSmallPic() {
			return smallPic;
		}

		public void setSmallPic(String smallPic) {
			this.smallPic = smallPic;
		}
	}

}
