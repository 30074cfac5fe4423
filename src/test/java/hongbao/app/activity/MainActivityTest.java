/*
 * Checks MainActivity as the launcher starts it against the test backend. The first test reads the
 * four tab labels and a card's title from the laid-out screen. The second selects the fourth tab
 * with no sign-in and expects the login screen to be started and the tab to fall back to the
 * first.
 */
package hongbao.app.activity;

import android.app.Activity;
import android.widget.TabHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Screens;
import hongbao.app.activity.loginActivity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts through the manifest's launcher, with the four tabs and the first tab's cards. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void startsWithTheFourTabsAndTheCardsFromTheBackend() throws Exception {
        // Launches through the manifest's launcher entry, so the first assertion also checks that
        // MainActivity is that entry.
        Activity a = Screens.launch();
        assertEquals(MainActivity.class, a.getClass());
        List<String> texts = Screens.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("闪购", "闪讯", "购物车", "管理")));
        // This card title has to come from the backend's records, so its presence shows that the
        // first tab's request was answered.
        assertTrue(texts.toString(), texts.contains("浦东农场水蜜桃"));
    }

    @Test
    public void theFourthTabWithoutATokenOpensLogin() throws Exception {
        Activity a = Screens.launch();
        // Takes the guide start off the queue, so the next startedName sees only what the tab
        // change starts.
        Screens.startedName(a); // the first start's guide screen
        ((TabHost) a.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        assertEquals(LoginActivity.class.getName(), Screens.startedName(a));
        // Selecting the tab leaves the host back on tab 0 once login has been started.
        assertEquals(0, ((TabHost) a.findViewById(android.R.id.tabhost)).getCurrentTab());
    }
}
