/*
 * Keeps one String per named playback source, each with a plain getter and setter and no other
 * logic. A source that was never set reads as null, so a caller picking a link to open must skip
 * nulls itself.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class PlayLinksBean implements Serializable {

	/**
	 * The fields are independent: setting one source never clears or replaces another, so several
	 * links can be present at once.
	 */
	private String youku;
	private String levp;
	private String fengxing;
	private String imgo;
	private String qq;
	private String qiyi ;
	private String pptv ;
	private String sohu ;
	private String baofeng ;
	private String tudou;
	private String huashu ;

	public String getYouku() {
		return youku;
	}

	public void setYouku(String youku) {
		this.youku = youku;
	}

	public String getLevp() {
		return levp;
	}

	public void setLevp(String levp) {
		this.levp = levp;
	}

	public String getFengxing() {
		return fengxing;
	}

	public void setFengxing(String fengxing) {
		this.fengxing = fengxing;
	}

	public String getImgo() {
		return imgo;
	}

	public void setImgo(String imgo) {
		this.imgo = imgo;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQiyi() {
		return qiyi;
	}

	public void setQiyi(String qiyi) {
		this.qiyi = qiyi;
	}

	public String getPptv() {
		return pptv;
	}

	public void setPptv(String pptv) {
		this.pptv = pptv;
	}

	public String getSohu() {
		return sohu;
	}

	public void setSohu(String sohu) {
		this.sohu = sohu;
	}

	public String getBaofeng() {
		return baofeng;
	}

	public void setBaofeng(String baofeng) {
		this.baofeng = baofeng;
	}

	public String getTudou() {
		return tudou;
	}

	public void setTudou(String tudou) {
		this.tudou = tudou;
	}

	public String getHuashu() {
		return huashu;
	}

	public void setHuashu(String huashu) {
		this.huashu = huashu;
	}
}
