/*
 * Holds the app's custom permission name for receiving messages.
 */
package hongbao.app;

/*
android.Manifest.permission下所属的权限定义
App开发中，所有自定义权限应与包名相关
*/
public final class Manifest {
  /*
  自定义的接收消息权限
  */
  public static final class permission {
    public static final String RECEIVE_MSG = "hongbao.app.permission.RECEIVE_MSG";
  }
}
