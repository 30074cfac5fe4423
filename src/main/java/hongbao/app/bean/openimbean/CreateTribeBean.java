/*
 * Carries one tribe record as it is created: one String field per attribute, with a plain getter
 * and setter for each. The ids, the type, the mode, the flag and the creation time are all kept as
 * text, so nothing here parses, checks or defaults them. Each setter stores its argument as given,
 * null included, and each getter returns it unchanged.
 */
package hongbao.app.bean.openimbean;

/**
 * @Description 作用: 创建群
 */

public class CreateTribeBean {

    private String id;        // 记录ID
    private String tribeId;   // 群ID
    private String accountId; // 群成员帐号(用户)
    private String tribeName; // 群名
    private String tribeType; // 群类型
    private String tribeLogo; // 群LOGO
    private String tribeMode; // 群验证方式
    private String recvFlag;  // 消息免打扰方式
    private String notice;    // 群组公告
    /**
     * Kept as text in whatever form the data source supplies; no date conversion happens in this
     * class.
     */
    private String createTime;// 创建时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeType() {
        return tribeType;
    }

    public void setTribeType(String tribeType) {
        this.tribeType = tribeType;
    }

    public String getTribeLogo() {
        return tribeLogo;
    }

    public void setTribeLogo(String tribeLogo) {
        this.tribeLogo = tribeLogo;
    }

    public String getTribeMode() {
        return tribeMode;
    }

    public void setTribeMode(String tribeMode) {
        this.tribeMode = tribeMode;
    }

    public String getRecvFlag() {
        return recvFlag;
    }

    public void setRecvFlag(String recvFlag) {
        this.recvFlag = recvFlag;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
