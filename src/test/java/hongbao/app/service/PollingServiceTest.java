/*
 * Signs in, launches the main screen, and picks PollingService's start intent out of the services
 * that the launch started. It replays that intent into a service built with Robolectric, waits for
 * the report's toast, and then reads the online-time record the backend stored for user 1.
 */
package hongbao.app.service;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Server;
import hongbao.app.Screens;

import static hongbao.app.activity.loginActivity.LoginJobTest.signIn;
import static org.junit.Assert.*;

/** The online-time report: the launcher starts it for the signed-in user; it gets a nonce and sends the AES sign of token and nonce. */
@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    @Test
    public void startedItReportsTheSignedInUsersOnlineTime() throws Exception {
        signIn("13800000001", "123456");
        android.content.Intent started = null; // the launcher starts it (and the map's location service)
        // The loop keeps the last intent whose component is PollingService and ignores the other
        // started services.
        for (android.content.Intent i : org.robolectric.Shadows.shadowOf(Screens.launch()).getAllStartedServices())
            if (PollingService.class.getName().equals(i.getComponent().getClassName())) started = i;
        assertNotNull(started);
        // Robolectric only records service starts, so the service is built here and given the
        // intent with no flags and start id 1.
        Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
        // Pumps 25 ms at a time, up to 200 rounds or about 5 s, until the report's toast appears.
        for (int i = 0; i < 200 && !"在线时间".equals(ShadowToast.getTextOfLatestToast()); i++) Screens.pump(25);
        assertEquals("在线时间", ShadowToast.getTextOfLatestToast());
        JsonObject r = server.fam("actives").get(0);
        assertEquals("1", r.get("uid").getAsString());
    }
}
