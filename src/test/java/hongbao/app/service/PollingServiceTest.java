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

/** The online-time report: started, the service gets a nonce and sends the AES sign of token and nonce. */
@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {
    Server server;

    @Before public void up() throws Exception { server = Backend.start(); }
    @After public void down() { server.stop(); }

    @Test
    public void startedItReportsTheSignedInUsersOnlineTime() throws Exception {
        signIn("13800000001", "123456");
        Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
        Screens.pump(1500);
        assertEquals("在线时间", ShadowToast.getTextOfLatestToast());
        JsonObject r = server.fam("actives").get(0);
        assertEquals("1", r.get("uid").getAsString());
    }
}
