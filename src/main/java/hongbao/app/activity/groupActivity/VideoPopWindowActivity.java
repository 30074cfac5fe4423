package hongbao.app.activity.groupActivity;

/**
 * 视频帖的分享弹窗（"bean"），同NewsPopWindowActivity
 */
public class VideoPopWindowActivity extends NewsPopWindowActivity {
}
