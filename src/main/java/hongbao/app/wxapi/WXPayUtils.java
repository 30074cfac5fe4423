/*
 * The constructor creates and registers an API handle for the bean's app id, and wxPay later
 * copies every bean field into a PayReq and sends it. The app id must therefore be set before
 * construction, while the other fields are read only when wxPay runs.
 */
package hongbao.app.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Sends the server's WeChat pay order (WXPayInfoBean) to WeChat. */
public class WXPayUtils {
	private final WXPayInfoBean bean;
	private final IWXAPI msgApi;

	public WXPayUtils(WXPayInfoBean bean, Context context) {
		this.bean = bean;
		msgApi = WXAPIFactory.createWXAPI(context, bean.getAppid());
		msgApi.registerApp(bean.getAppid());
	}

	/**
	 * Returns the same handle that was registered, so callers use one API instance.
	 */
	public IWXAPI getMsgApi() {
		return msgApi;
	}

	public void wxPay() {
		PayReq req = new PayReq();
		req.appId = bean.getAppid();
		req.partnerId = bean.getPartnerid();
		req.prepayId = bean.getPrepayid();
		req.nonceStr = bean.getNoncestr();
		req.timeStamp = bean.getTimestamp();
		req.packageValue = bean.getPackageValue();
		req.sign = bean.getSign();
		msgApi.sendReq(req);
	}
}
