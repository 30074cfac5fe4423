/*
 * Signs in, opens PandoraActivity directly and checks that the envelope list built from the
 * backend's data shows both an unclaimed ¥5 envelope and a claimed ¥10 one.
 */
package hongbao.app.activity.hongBaoActivity;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Flow;
import hongbao.app.Screens;

import static org.junit.Assert.assertTrue;

/** My red envelopes (PandoraActivity, packet/mypacket). */
@RunWith(RobolectricTestRunner.class)
public class PandoraJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void listsMyEnvelopes() throws Exception {
        Flow.signIn("13800000001", "123456");
        Activity a = Flow.start(PandoraActivity.class);
        List<String> texts = Screens.texts(a.getWindow().getDecorView());
        // containsAll ignores order, so the check holds however the list sorts the envelopes; on
        // failure the whole text list is the message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("¥5", "未领取", "¥10", "已领取")));
    }
}
