/*
 * Shows toasts in three ways. showShortToast reuses one shared Toast and cancels it about a second
 * after the latest call through a Handler-posted Runnable. The show overloads create independent
 * long toasts. showerror turns a map-service result code into a long toast with that code's
 * message.
 */
package hongbao.app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {
	/**
	 * The shared toast used by showShortToast; it is null when nothing is pending, and r resets it
	 * to null after cancelling.
	 */
	private static Toast mToast;

    /**
     * A no-argument Handler binds to the Looper of the thread that loads this class, so that
     * thread must have one, normally the main thread.
     */
    private static  Handler mHandler = new Handler();
    /**
     * Cancelling and clearing mToast makes the next showShortToast call build a fresh toast
     * instead of reusing a dismissed one.
     */
    private static  Runnable r = new Runnable() {
        @Override
        public void run() {
            if(mToast!=null){
            	mToast.cancel();
            	mToast = null;
            }
        }
    };
    /**
     * The text goes into a TextView with a black background and 10 px padding. For example, if two
     * calls come 500 ms apart, the second call removes the pending cancel and reposts it, so the
     * toast stays until 1000 ms after the second call.
     */
    public static void showShortToast(Context context,String text){
    	TextView tv = new TextView(context);
    	tv.setText(text);
		tv.setBackgroundColor(Color.BLACK);
		tv.setPadding(10, 10, 10, 10);
		
    	// A held toast drops its pending cancel and takes the new text view, so show() below
    	// displays the new text on the held instance.
    	if(mToast!=null){
            mHandler.removeCallbacks(r);
            mToast.setView(tv);
        }
    	else{
    		mToast = new Toast((context));
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
            mToast.setView(tv);
    	}
    	
        // Posting after both branches restarts the one-second countdown on every call, so r ends
        // the toast at about one second rather than at the LENGTH_SHORT duration.
        mHandler.postDelayed(r,1000);
        mToast.show();
    }
	/**
	 * Each call makes a separate toast that is not tied to mToast, so these toasts can queue
	 * behind one another.
	 */
	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The Toast.makeText(Context, int, int) overload treats info as a string resource id, not as a
	 * number to print.
	 */
	public static void show(Context context, int info){
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Gets its message by throwing an AMapException that carries the text for the code and
	 * catching it below to show that text.
	 */
	public static void showerror(Context context, int rCode){
		try {
			// For example, rCode 1003 throws the exception whose text is on the line below 1003;
			// the catch receives it and shows e.getMessage() as a long toast.
			switch (rCode) {
	        case 1001:
	            throw new AMapException("用户签名未通过");
	        case 1002:
	            throw new AMapException("用户key不正确或过期");
	        case 1003:
	            throw new AMapException("请求服务不存在");
	        case 1004:
	            throw new AMapException("访问已超出日访问量");
	        case 1005:
	            throw new AMapException("用户访问过于频繁");
	        case 1006:
	            throw new AMapException("用户IP无效");
	        case 1007:
	            throw new AMapException("用户域名无效");
	        case 1008:
	            throw new AMapException("用户MD5安全码未通过");
	        case 1009:
	            throw new AMapException("请求key与绑定平台不符");
	        case 1010:
	        	throw new AMapException("IP访问超限");
	        case 1011:
	            throw new AMapException("服务不支持https请求");
	        case 1012:
	            throw new AMapException("权限不足，服务请求被拒绝");
	        case 1013:
	            throw new AMapException("开发者删除了key，key被删除后无法正常使用");
	        case 1100:
	            throw new AMapException("请求服务响应错误");
	        case 1101:
	            throw new AMapException("引擎返回数据异常");
	        case 1102:
	            throw new AMapException("服务端请求链接超时");
	        case 1103:
	            throw new AMapException("读取服务结果超时");
	        case 1200:
	            throw new AMapException("请求参数非法");
	        case 1201:
	            throw new AMapException("缺少必填参数");
	        case 1202:
	            throw new AMapException("请求协议非法");
	        case 1203:
	            throw new AMapException("其他未知错误");
	        case 1800:
	            throw new AMapException("没有对应的错误");
	        case 1801:
	            throw new AMapException("协议解析错误 - ProtocolException");
	        case 1802:
	            throw new AMapException("socket 连接超时 - SocketTimeoutException");
	        case 1803:
	            throw new AMapException("url异常 - MalformedURLException");
	        case 1804:
	            throw new AMapException("未知主机 - UnKnowHostException");
	        case 1806:
	            throw new AMapException("http或socket连接失败 - ConnectionException");
	        case 1900:
	            throw new AMapException("未知错误");
	        case 1901:
	            throw new AMapException("无效的参数 - IllegalArgumentException");
	        case 1902:
	            throw new AMapException("IO 操作异常 - IOException");
	        case 1903:
	            throw new AMapException("空指针异常 - NullPointException");
	        case 2000:
	            throw new AMapException("tableID格式不正确不存在");
	        case 2001:
	            throw new AMapException("ID不存在");
	        case 2002:
	            throw new AMapException("服务器维护中");
	        case 2003:
	            throw new AMapException("key对应的tableID不存在");
	        case 2100:
	            throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
	        case 2101:
	            throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
	        case 2200:
	            throw new AMapException("已开启自动上传");
	        case 2201:
	            throw new AMapException("USERID非法");
	        case 2202:
	            throw new AMapException("NearbyInfo对象为空");
	        case 2203:
	            throw new AMapException("两次单次上传的间隔低于7秒");
	        case 2204:
	            throw new AMapException("Point为空，或与前次上传的相同");
	        case 3000:
	            throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
	        case 3001:
	            throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
	        case 3002:
	            throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
	        case 3003:
	            throw new AMapException("起点终点距离过长");
			case 4000:
	            throw new AMapException("短串分享认证失败");
			case 4001:
	            throw new AMapException("短串请求失败");
	        // Codes with no case here, such as 1805 or 0, show only the number after the 错误码
	        // label.
	        default:
	            Toast.makeText(context, "错误码：" + rCode, Toast.LENGTH_LONG)
	                    .show();
	            break;
	        }
		} catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}
	

}
