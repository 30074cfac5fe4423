package hongbao.app.activity.hongBaoActivity;

/**
 * 社区列表里的红包帖（topicType 3）详情：就是CommunityPandoraDetailActivity（以"packetId"查详情）
 */
public class PandoraDetailActivity1 extends CommunityPandoraDetailActivity {
}
