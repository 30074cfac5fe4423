/*
 * Signs in as one user against a fresh backend, opens RankingActivity through Flow, and checks the
 * laid-out texts for both rows. A new backend per test keeps one test's records from reaching the
 * next.
 */
package hongbao.app.activity.dianActivity;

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

/** The red-envelope ranking (packet/packetsort): my place on top, the others below. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {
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
    public void showsMyPlaceAndTheOthers() throws Exception {
        // The signed-in user decides which ranking row counts as "my place".
        Flow.signIn("13800000002", "654321");
        Activity a = Flow.start(RankingActivity.class);
        List<String> texts = Screens.texts(a.getWindow().getDecorView());
        // The two place labels are checked exactly as they stand, "第 2 名" and "第 01 名", so a
        // change to either format fails this test.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小红", "第 2 名", "小明", "第 01 名")));
    }
}
