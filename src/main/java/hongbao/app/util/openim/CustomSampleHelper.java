/*
 * Static hook that InitHelper calls before SDK setup; its body is empty.
 */
package hongbao.app.util.openim;

/**
 * 处理定制化的帮助类
 */
public class CustomSampleHelper {
	private static String TAG = CustomSampleHelper.class.getSimpleName();

	public static void initCustom() {
	}

}
