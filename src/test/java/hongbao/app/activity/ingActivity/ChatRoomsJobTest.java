package hongbao.app.activity.ingActivity;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hongbao.app.R;
import hongbao.app.Taps;

import static org.junit.Assert.assertEquals;

/** The live rooms: each cell shows its own room's title, host and viewers. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsJobTest extends Taps.WithBackend {
    /** A room without a host picture, drawn in a cell that a room with one had, shows its own texts. */
    @Test
    public void aRoomWithoutAPictureShowsItsOwnTexts() {
        JsonObject bare = server.fam("rooms").get(0).deepCopy();
        bare.remove("icon");
        bare.addProperty("title", "无图直播");
        bare.addProperty("nickname", "小红");
        bare.addProperty("liveNUm", "3");
        server.fam("rooms").add(bare);
        Activity rooms = Taps.host(ChatRoomsActivity.class);
        GridView grid = (GridView) rooms.findViewById(R.id.chat_room_grid_view);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(cell, grid.getAdapter().getView(grid.getAdapter().getCount() - 1, cell, grid));
        assertEquals("无图直播 小红 3人", ((TextView) cell.findViewById(R.id.text_nickname)).getText() + " "
                + ((TextView) cell.findViewById(R.id.tv_nickname)).getText() + " " + ((TextView) cell.findViewById(R.id.tv_online_num)).getText());
    }
}
