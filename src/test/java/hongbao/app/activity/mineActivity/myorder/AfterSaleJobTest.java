/*
 * Follows after-sale flows from the signed-in user's fourth tab: the logistics of a completed
 * order, reviewing a received product, paging the review list, a refund with an album photo
 * followed by its cancel, and editing an existing refund. Each test starts its own server and
 * checks both the toasts and the records in the server's lists. The helpers open a screen by
 * clicking a view, build list rows straight from the pull-to-refresh list's adapter, press the
 * confirm dialog, and hand the results of screens started for a result back to their callers.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Server;
import hongbao.app.Album.LocalImageHelperTest;
import hongbao.app.R;
import hongbao.app.Screens;
import hongbao.app.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logistics, reviews, refunds: signed in, from the fourth tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobTest {
    private Server server;

    @Before
    public void startBackend() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Clicks the view with this id and builds the screen that the click started.
     */
    static Activity open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        return Screens.next(a);
    }

    /**
     * Builds a new row view for position i from the adapter, so a row can be tapped even if it is
     * not laid out. ListView's adapter includes any header views, so they count in i.
     */
    static View row(Activity a, int i) {
        ListView l = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh)).getRefreshableView();
        return l.getAdapter().getView(i, null, l);
    }

    /**
     * Returns the content of the latest PopupWindow the application showed, which is where the
     * refund type and refund reason choices appear.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Presses positive_ok on the latest dialog, then pumps so the request it sends is answered.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_ok).performClick();
        Screens.pump(1500);
    }

    /** Hands the result of the screen started for a result back to its caller, as the system does. */
    static void back(Activity caller, Activity started) {
        // getNextStartedActivityForResult takes the caller's request, and receiveResult delivers
        // its intent to the caller together with the started screen's result code and data.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        Screens.pump(500);
    }

    @Test
    public void logisticsOfACompletedOrder() throws Exception {
        // Screens.mine signs in and returns the fourth tab's screen, and rl_order opens the order
        // list. The fourth row is the order whose 查看物流 is tapped.
        Activity orders = open(Screens.mine("13800000001", "123456"), R.id.rl_order);
        Screens.tap(row(orders, 3), "查看物流");
        List<String> t = Screens.texts(Screens.next(orders).getWindow().getDecorView());
        assertTrue(t.toString(), t.containsAll(Arrays.asList("物流公司：顺丰速运", "快递单号：SF1000002", "物流状态：已签收", "派送中")));
    }

    @Test
    public void reviewAReceivedProduct() throws Exception {
        Activity waiting = open(Screens.mine("13800000001", "123456"), R.id.rb_mygroup);
        Screens.tap(row(waiting, 0), "评价");
        Activity review = Screens.next(waiting);
        review.findViewById(R.id.delete).performClick(); // refused: no text
        Screens.pump(1500);
        assertFalse(review.isFinishing());
        ((EditText) review.findViewById(R.id.et_evaluate)).setText("很甜");
        review.findViewById(R.id.delete).performClick();
        Screens.pump(1500);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        // The first evaluations record must hold the typed text, which shows the review reached
        // the server.
        assertEquals("很甜", server.fam("evaluations").get(0).get("content").getAsString());
    }

    /** Pulling up the list of goods to review adds the next page under the first. */
    @Test
    public void theReviewListAddsItsNextPage() throws Exception {
        JsonObject done = server.fam("orders").stream().filter(o -> o.get("status").getAsString().equals("4")).findFirst().get();
        // Ten copies of the first detail give the order more goods than one page of the review
        // list shows.
        for (int i = 0; i < 10; i++) done.getAsJsonArray("detailList").add(done.getAsJsonArray("detailList").get(0).deepCopy());
        Activity waiting = open(Screens.mine("13800000001", "123456"), R.id.rb_mygroup);
        ListView rows = ((PullToRefreshListView) waiting.findViewById(R.id.pull_refresh)).getRefreshableView();
        // Header and footer views are subtracted from the adapter count so that only goods rows
        // are counted: 10 on the first page.
        assertEquals(10, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        ((WaitingSayActivity) waiting).onLoad();
        Screens.pump(1500);
        // onLoad fetches the next page, which adds the remaining row below the first ten, giving
        // 11.
        assertEquals(11, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void refundWithAPhotoFromTheAlbumThenCancelIt() throws Exception {
        // A 40 by 40 PNG under the cache dir's DCIM folder gives the album a real file to show.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/a.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // LocalImageHelperTest.Images is registered under MediaStore.AUTHORITY, so the row
        // inserted below is what the album screens query.
        Robolectric.buildContentProvider(LocalImageHelperTest.Images.class).create(MediaStore.AUTHORITY);
        ContentValues v = new ContentValues();
        // Supplies the columns the album reads: id, file path, folder name Camera, and
        // orientation.
        v.put("_id", 1L); v.put("_data", png.getPath()); v.put("bucket_display_name", "Camera"); v.put("orientation", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);

        Activity mine = Screens.mine("13800000001", "123456"), orders = open(mine, R.id.rl_order);
        // Row 2's ll_parent opens that order's detail, which offers 申请退款.
        row(orders, 2).findViewById(R.id.ll_parent).performClick();
        Activity detail = Screens.next(orders);
        Screens.tap(detail.getWindow().getDecorView(), "申请退款");
        Activity apply = Screens.next(detail);
        apply.findViewById(R.id.rl_return_type).performClick();
        Screens.tap(popup(), "我要退款(无需退货)");
        apply.findViewById(R.id.rl_return_reason).performClick();
        Screens.tap(popup(), "少件/漏发");
        ((EditText) apply.findViewById(R.id.et_reason)).setText("少了一个");
        ((android.support.v7.widget.RecyclerView) apply.findViewById(R.id.recycler_view_grid)).getChildAt(0).performClick();
        // Clicking the first cell of the picture grid starts a sheet, on which 从相册选择 is then
        // tapped.
        Activity sheet = Screens.next(apply);
        Screens.tap(sheet.getWindow().getDecorView(), "从相册选择");
        Activity albums = Screens.next(sheet);
        ListView folders = (ListView) albums.findViewById(R.id.local_album_list);
        // A null view is enough for performItemClick, and position 0 is the only folder, the one
        // inserted above.
        folders.performItemClick(null, 0, 0);
        Activity album = Screens.next(albums);
        GridView photos = first(album.getWindow().getDecorView(), GridView.class);
        photos.performItemClick(null, 0, 0);
        // The done button's label counts the one picked photo against a limit of 3.
        Screens.tap(album.getWindow().getDecorView(), "完成(1/3)");
        // Results go back in the reverse order of the starts: from the photos to the folder list,
        // from the folder list to the sheet, and from the sheet to the refund form.
        back(albums, album);
        back(sheet, albums);
        back(apply, sheet);
        Screens.tapForToast(apply.findViewById(R.id.btn_apply));
        assertEquals("退款申请提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject r = server.fam("refunds").get(0);
        // The record must hold detail id 3, refundType 0, refundReason 1, money 45.0 and the typed
        // remark, joined into one string so a failure shows them all.
        assertEquals("3 0 1 45.0 少了一个", r.get("orderDetailId").getAsString() + " " + r.get("refundType").getAsString() + " "
                + r.get("refundReason").getAsString() + " " + r.get("refundMoney").getAsString() + " " + r.get("remark").getAsString());
        // The photo's pic path must start with resource/, which shows the picture was sent with
        // the request.
        assertTrue(r.toString(), r.getAsJsonArray("refundPicList").get(0).getAsJsonObject().get("pic").getAsString().startsWith("resource/"));

        // rb_return on the fourth tab's screen opens the refund list, whose first row is the
        // refund just filed.
        Activity refunds = open(mine, R.id.rb_return);
        Screens.tap(row(refunds, 0), "取消退款");
        // confirm() presses the dialog's positive button, which sends the cancel request.
        confirm();
        assertEquals("取消退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", r.get("state").getAsString());
    }

    @Test
    public void editingARefundFromItsDetailSendsTheFormAsShown() throws Exception {
        Activity refunds = open(Screens.mine("13800000001", "123456"), R.id.rb_return);
        row(refunds, 0).findViewById(R.id.ll_parent).performClick();
        Activity detail = Screens.next(refunds);
        // 修改退款 opens the refund form for the existing refund; its remark 少了一袋 is sent back
        // unchanged.
        Screens.tap(detail.getWindow().getDecorView(), "修改退款");
        Activity edit = Screens.next(detail);
        edit.findViewById(R.id.rl_return_reason).performClick();
        Screens.tap(popup(), "商品质量问题");
        // Only the reason is changed, so every other field must be sent as the form shows it.
        edit.findViewById(R.id.btn_apply).performClick();
        Screens.pump(1500);
        assertEquals("退款申请修改成功", ShadowToast.getTextOfLatestToast());
        // The list still holds one record, so the edit updates the refund rather than adding a new
        // one.
        assertEquals(1, server.fam("refunds").size());
        JsonObject r = server.fam("refunds").get(0);
        assertEquals("5 1 3 19.8 少了一袋", r.get("orderDetailId").getAsString() + " " + r.get("refundType").getAsString() + " "
                + r.get("refundReason").getAsString() + " " + r.get("refundMoney").getAsString() + " " + r.get("remark").getAsString());
    }

    /**
     * A depth-first search that returns the first view of type c under v, v itself included, or
     * null when none matches.
     */
    static <T extends View> T first(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        // The loop condition also checks that v is a ViewGroup, so for a leaf view the loop ends
        // at once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            T t = first(((android.view.ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }
}
