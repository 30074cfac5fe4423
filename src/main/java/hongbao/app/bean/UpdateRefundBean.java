/*
 * Read-only refund status record of nine strings, covering state, type, reason, amount, remarks, a
 * name and two times, plus a list of picture entries.
 */
package hongbao.app.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateRefundBean implements Serializable {
	private String state;
	private String refundType;
	private String refundReason;
	private String refundMoney;
	private String remark;
	private String sucReason;
	private String managerName;
	private String createTime;
	private String updateTime;
	/**
	 * Not initialized here, so it may be null when no pictures were filled in.
	 */
	private List<PicRefundContent> refundPicList;

	public String getState() { return state; }
	public String getRefundType() { return refundType; }
	public String getRefundReason() { return refundReason; }
	public String getRefundMoney() { return refundMoney; }
	public String getRemark() { return remark; }
	public String getSucReason() { return sucReason; }
	public String getManagerName() { return managerName; }
	public String getCreateTime() { return createTime; }
	public String getUpdateTime() { return updateTime; }
	public List<PicRefundContent> getRefundPicList() { return refundPicList; }

	/**
	 * Wraps one picture string per list element.
	 */
	public static class PicRefundContent implements Serializable {
		private String pic;

		public String getPic() { return pic; }
	}
}
