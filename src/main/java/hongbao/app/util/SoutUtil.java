/*
 * Gated by the public static flag, which starts false, so sout does nothing unless a caller sets
 * it.
 */
package hongbao.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SoutUtil {
	public static boolean flag=false;
	public static void sout(String str){
		if(flag){
			SimpleDateFormat formatter = new SimpleDateFormat("MM:dd");
			Date curDate = new Date(System.currentTimeMillis());
			formatter.format(curDate);
		}
	}
}
