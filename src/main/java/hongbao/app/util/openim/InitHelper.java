/*
 * Sets up the IM SDK only in the main process. It runs the custom hook first, then the
 * LoginSampleHelper SDK init, then turns on SDK log output.
 */
package hongbao.app.util.openim;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class InitHelper {
	/**
	 * 初始化sdk，仅在主进程中执行
	 * 
	 * @param application
	 */
	public static void initYWSDK(Application application) {
		if (SysUtil.isMainProcess(application)) {
			 if (SysUtil.isMainProcess(application)) {
				 CustomSampleHelper.initCustom();
				 LoginSampleHelper.getInstance().initSDK_Sample(
						application);
				 YWAPI.enableSDKLogOutput(true);
			 }
		}
	}
}
