/*
 * Live room screen built on NEVideoPlayerActivity. The static start method packs the room's chat
 * id, pull URL, ids, title and picture, plus fixed media and decode settings, into the launching
 * Intent. onCreate then shows the title as the room name and hides the send-message button.
 */
package hongbao.app.ing.entertainment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.ingActivity.NEVideoPlayerActivity;

/**
 * 已登录观众的直播间：同NEVideoPlayerActivity（播放拉流地址、点赞飘心、宝贝、分享），房间名显示标题
 */
public class AudienceActivity extends NEVideoPlayerActivity {

    /**
     * Extras are matched by exact key string, so a changed spelling here, for example of
     * actiivityId, would not be found by a reader using the old key.
     */
    public static void start(Context context, String chatroomId, String pullUrl, String id, String activityId,
                             String title, String pic) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity; starting from
        // another kind of context can fail.
        context.startActivity(new Intent(context, AudienceActivity.class)
                .putExtra("chatroomId", chatroomId)
                .putExtra("videoPath", pullUrl)
                .putExtra("id", id)
                .putExtra("actiivityId", activityId)
                .putExtra("title", title)
                .putExtra("pic", pic)
                .putExtra("media_type", "livestream")
                .putExtra("decode_type", "software"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the lookups below depend on the layout set up by the parent's onCreate,
        // and before it findViewById returns null. A missing title extra is shown as empty text.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.room_name)).setText(getIntent().getStringExtra("title"));
        // 已登录，不再引导去登录
        findViewById(R.id.buttonSendMessage).setVisibility(View.GONE);
    }
}
