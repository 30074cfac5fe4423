/*
 * Checks three utility rules under Robolectric, without a backend. The first checks that AES signs
 * of a JSON payload are single-line and decrypt back exactly after a URL-encode round trip, for
 * both keys. The second checks that UserPrivacyModule's saved profile loads back with a later
 * image update applied, and that execute(258) clears it. The third checks that PinyinComparator
 * orders contacts by sort letter with "#" after Z.
 */
package hongbao.app.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import hongbao.app.Screens;
import hongbao.app.bean.FriendBean;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Rules the sign-in, profile and contact jobs rest on: the AES sign, the saved profile, the A-Z contact order. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void signRoundTripsWithBothAppKeysThroughTheUrlEncoding() throws Exception {
        JsonObject p = new JsonObject(); // as LoginActivity's oauth sign: Chinese nick, long enough to wrap
        p.addProperty("oauthType", "3");
        p.addProperty("nickName", "淘宝用户小明");
        p.addProperty("accountId", "tb_20240101_0001");
        p.addProperty("deviceId", "0123456789abcdef0123456789abcdef");
        p.addProperty("source", "android");
        for (String key : new String[]{"YOUR_AES_KEY", "AES_KEY_PLACEHOLDER"}) {
            String sign = AES.encrypt(p.toString(), key);
            // No line break may appear in a sign; on failure the message prints the sign itself.
            assertFalse(sign, sign.contains("\n"));
            // URLEncoder.encode followed by URLDecoder.decode gives back the same string, so this
            // asserts that decrypt returns exactly the JSON text that encrypt was given, with the
            // same key.
            assertEquals(p.toString(), AES.decrypt(URLDecoder.decode(URLEncoder.encode(sign, "UTF-8"), "UTF-8"), key));
        }
    }

    @Test
    public void profileSavedAtLoginLoadsBackAndLogoutClearsIt() {
        final List<Integer> got = new ArrayList<>();
        // The handler runs on the main looper and records each message's what, so got holds only
        // the messages delivered by the time it is read.
        UserPrivacyModule m = new UserPrivacyModule(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) { got.add(msg.what); }
        });
        m.save("1", "13800000001", "123456", "13800000001", "1001", "", "小明", "u1.png", "1", "", 500, "t", "1", "1", "", "", "");
        m.save1("1", "3", "40", "北京", "1", "朝阳", "110105", "北京", "11", "0", "2");
        // UpdateimgUrl must change both the portrait saved as u1.png and the imgUrl: both are read
        // back as u2.png below.
        m.UpdateimgUrl("u2.png");
        UserPrivacy u = m.Load();
        // Grade, bind and loginStatue ("3", "0", "2") appear only among save1's arguments, so they
        // show that save1's values survive the later image update; the other fields come from
        // save.
        assertEquals(Arrays.asList("1", "1001", "13800000001", "小明", "u2.png", "u2.png", "3", "0", "2"), Arrays.asList(u.getId(),
                u.getAccountId(), u.getMobile(), u.getNickName(), u.getPortrait(), u.getImgUrl(), u.getGrade(), u.getBind(), u.getLoginStatue()));
        // execute(258) must post exactly one message, with what 0, and leave the saved accountId
        // empty; the pump lets the main looper deliver the message before got is checked.
        m.execute(258);
        Screens.pump(50);
        assertEquals(Arrays.asList(0), got);
        assertEquals("", m.Load().getAccountId());
    }

    @Test
    public void contactsSortAToZWithTheRestLastAlsoInALongList() {
        String[] names = {"张伟", "李娜", "王芳", "阿强", "bob"};
        List<FriendBean> list = new ArrayList<>();
        // Even i gives a digit name ("80", "82", ...); odd i gives names[i / 2 % 5], where i / 2
        // runs 0 to 19, so each of the five names appears four times.
        for (int i = 0; i < 40; i++) { // sort letters as CreateGroupTalkActivity.fillData sets them
            FriendBean b = new FriendBean();
            b.name = i % 2 == 0 ? "8" + i : names[i / 2 % names.length];
            String s = CharacterParser.getInstance().getSelling(b.name).substring(0, 1).toUpperCase();
            // Any first letter outside A-Z, such as the 8 of the digit names, becomes "#".
            b.setcSortLetter(s.matches("[A-Z]") ? s : "#");
            list.add(b);
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (FriendBean b : list) order.append(b.getcSortLetter());
        // Four each of A, B, L, W, Z (阿强, bob, 李娜, 王芳, 张伟) in letter order, then the twenty "#"
        // names last.
        assertEquals("AAAABBBBLLLLWWWWZZZZ####################", order.toString());
    }
}
