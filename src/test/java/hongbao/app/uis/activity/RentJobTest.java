/*
 * Exercises the rental form and its detail screens against a fresh backend per test. form fills
 * SendRentInfoActivity and, when asked, feeds it one 40×30 PNG the way the photo picker returns a
 * choice. The tests then preview and send the form as a signed-in user, view the stored rental,
 * and open a job posting by company id. They also check that a missing photo, a rejected phone
 * number and a missing sign-in each stop the send. login repeats the app's sign-in through the
 * modules and the handler h.
 */
package hongbao.app.uis.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Album.LocalImageHelper;
import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.activity.groupActivity.SelectPhotoActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.UserModule;
import hongbao.app.util.AES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish and preview a rental, view it and a job posting (started from the host: the list screens are missing). */
@RunWith(RobolectricTestRunner.class)
public class RentJobTest {
    private Server server;
    /**
     * A single slot for the latest handler reply; call resets it to null before each request.
     */
    private final Object[] got = new Object[1];
    private final Handler h = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) { got[0] = m.obj; }
    };

    @Before
    public void up() throws Exception { server = Backend.start(); }

    @After
    public void down() { server.stop(); }

    /**
     * Runs one module call and pumps 20 ms at a time, up to 100 rounds or about 2 s, until a reply
     * is stored. It returns null on timeout. A reply whose obj is null also reads as no reply, so
     * the loop then runs to its end.
     */
    private Object call(Runnable r) {
        got[0] = null;
        r.run();
        for (int i = 0; i < 100 && got[0] == null; i++) Screens.pump(20);
        return got[0];
    }

    /** LoginActivity's sign-in: the nonce, then user/login with the signed name and password. */
    private void login(String uname, String pw) throws Exception {
        // The nonce must be fetched first because it is one of the signed fields.
        String nonce = (String) call(() -> HomeModule.getInstance().getNonce(h, uname));
        JsonObject p = new JsonObject();
        // Alternating names and values, in the same order as the login sign uses them.
        String[] kv = {"deviceId", App.getInstance().getNewDeciceId(), "pushToken", "", "uname", uname, "password", pw, "source", "android", "nonce", nonce};
        for (int i = 0; i < kv.length; i += 2) p.addProperty(kv[i], kv[i + 1]);
        String s = URLEncoder.encode(AES.encrypt(p.toString(), "YOUR_AES_KEY"));
        // The login reply is awaited but not inspected, so a failed sign-in shows only in later
        // assertions.
        call(() -> UserModule.getInstance().loginSDH(h, s));
    }

    /**
     * setup runs the activity to resumed, and the 800 ms pump lets its network loads arrive before
     * its texts are read.
     */
    private static Activity open(Class<? extends Activity> c, Intent i) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        Screens.pump(800);
        return a;
    }

    /**
     * Collects every text under the decor view, so title-bar texts such as the screen's title are
     * included.
     */
    private static List<String> texts(Activity a) { return Screens.texts(a.getWindow().getDecorView()); }

    /** The form filled in, with one photo handed back by the picker as SelectPhotoActivity hands it. */
    static Activity form(String mobile, boolean photo) throws Exception {
        Activity a = open(SendRentInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendRentInfoActivity.class));
        // ids and v are parallel arrays: v[i] goes into the field ids[i], and the last field
        // receives the mobile under test.
        int[] ids = {R.id.send_rent_title, R.id.rent_comm_name, R.id.rent_price, R.id.rent_room_desc, R.id.rent_person, R.id.rent_tel_num};
        String[] v = {"海淀三居室", "学院小区", "6800", "近地铁，精装修", "张先生", mobile};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(v[i]);
        // Without a photo, the form is returned before the picker runs; the photo-rule check
        // depends on this.
        if (!photo) return a;
        ((RecyclerView) a.findViewById(R.id.recycler_view_grid)).getChildAt(0).performClick();
        // The first grid cell starts the picker for a result, and its class is checked before the
        // picker's answer is faked.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        File f = new File(a.getCacheDir(), "room.png");
        // A 40×30 bitmap is written to the cache as PNG; the detail screen later shows a width of
        // 40, which identifies this upload.
        try (FileOutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o); }
        // The file is added to LocalImageHelper's checked items and the result flag is set before
        // receiveResult, matching SelectPhotoActivity's hand-off; the result intent itself carries
        // only type "0".
        LocalImageHelper.LocalFile lf = new LocalImageHelper.LocalFile();
        lf.setPath(f.getPath());
        LocalImageHelper.getInstance().getCheckedItems().add(lf);
        LocalImageHelper.getInstance().setResultOk(true);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", "0"));
        return a;
    }

    @Test
    public void publishPreviewAndViewARental() throws Exception {
        login("13800000001", "123456");
        Activity a = form("13800000009", true);
        // Preview starts RentHouseDetailActivity without sending, and that intent is opened to
        // check the filled values.
        a.findViewById(R.id.rent_info_preview).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertTrue(texts(open(RentHouseDetailActivity.class, preview)).containsAll(Arrays.asList("预览", "海淀三居室", "6800", "个人")));
        // tapForToast taps send and waits for its toast; a successful send also finishes the form.
        Screens.tapForToast(a.findViewById(R.id.rent_info_send));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The first stored house is this rental; its community field and its picture list are
        // checked against the form.
        JsonObject house = server.fam("houses").get(0);
        assertEquals("学院小区", house.get("commnuityName").getAsString());
        // The uploaded photo's stored path must start with resource/sdhimg/image/, and the whole
        // array is printed on failure.
        assertTrue(house.get("pic").toString(), house.get("pic").getAsJsonArray().get(0).getAsString().startsWith("resource/sdhimg/image/"));
        // Opens the stored rental by its numeric houseId with type RENT_DETAIL, as a viewer rather
        // than as a preview.
        Intent view = new Intent(a, RentHouseDetailActivity.class).putExtra("houseId", house.get("id").getAsInt()).putExtra("type", "RENT_DETAIL");
        Activity detail = open(RentHouseDetailActivity.class, view);
        assertTrue(texts(detail).containsAll(Arrays.asList("详情", "海淀三居室", "近地铁，精装修")));
        // The first child of viewPager is the photo's ImageView.
        ImageView photo = (ImageView) ((ViewGroup) detail.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth()); // the uploaded photo, from the image host
    }

    @Test
    public void jobPostingShowsTheCompanyAndThePosition() {
        // companyId is passed as an int, and the screen loads the posting itself.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FindJobDetailActivity.class).putExtra("companyId", 2);
        assertTrue(texts(open(FindJobDetailActivity.class, i)).containsAll(Arrays.asList("海淀快递站", "快递员", "6000-8000", "北京市海淀区学院路3号")));
    }

    @Test
    public void formRulesAndSignInStopTheSend() throws Exception {
        // Without a photo, the send stops at the photo rule.
        form("13800000009", false).findViewById(R.id.rent_info_send).performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // A photo is supplied, but this number fails the form's phone format check.
        form("14800000009", true).findViewById(R.id.rent_info_send).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The form is valid, but this test never signs in, so the backend refuses the send.
        Activity a = form("13800000009", true);
        Screens.tapForToast(a.findViewById(R.id.rent_info_send));
        assertEquals("发布失败，请重试!", ShadowToast.getTextOfLatestToast());
        // The houses list holds two records after the three refused sends.
        assertEquals(2, server.fam("houses").size());
    }
}
