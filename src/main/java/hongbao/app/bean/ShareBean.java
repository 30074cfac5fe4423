/*
 * Pairs a community topic with the list of communities involved in a share. Unlike the other beans
 * here it is not Serializable, and both fields start null.
 */
package hongbao.app.bean;

import java.util.List;

public class ShareBean {

    private List<RegionCommunityBean> areacommunities;//对于子社区下的分享为自己所含有的社区列表，对于世界社区下则为自己要分享对象的社区
    private CommunityDetailsBean topic;

    public List<RegionCommunityBean> getAreacommunities() {
        return areacommunities;
    }

    public void setAreacommunities(List<RegionCommunityBean> areacommunities) {
        this.areacommunities = areacommunities;
    }

    public CommunityDetailsBean getTopic() {
        return topic;
    }

    public void setTopic(CommunityDetailsBean topic) {
        this.topic = topic;
    }
}
