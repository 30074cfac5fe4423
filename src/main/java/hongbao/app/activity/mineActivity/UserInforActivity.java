/*
 * Loads the user's profile from the server on open, lets the user edit nickname, sex, region and
 * avatar, and saves everything with one update call from the title bar's right button. A new
 * avatar is uploaded first through App.mediaService, and only the returned URL is kept in headPic
 * and sent with the save. After a successful save the local UserPrivacy cache is rewritten with
 * the new sex, region and image URL and the screen closes. Network replies are told apart by
 * USERINFO and UPDATE, picker results by SELECTCITY and request codes 1 and 2.
 */
package hongbao.app.activity.mineActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.bean.RegionBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.ui.SelectPhotoDialog;
import hongbao.app.util.ImageLoaderUtils;

import java.io.ByteArrayOutputStream;

/**
 * 我的个人资料：头像、昵称、性别、地区，保存到服务器并更新本地缓存
 */
public class UserInforActivity extends BaseActivity implements View.OnClickListener {
    private static final int USERINFO = 1;
    private static final int UPDATE = 2;
    /**
     * Request code for the region picker; onActivityResult treats 1 and 2 as image results, so
     * this value must stay distinct from them.
     */
    private static final int SELECTCITY = 4;
    private ImageView ivAvatar;
    private EditText nickName;
    private TextView account, iv_user_sex, iv_place;
    private SelectPhotoDialog dialog;
    private UserPrivacyModule module;
    private UserPrivacy userPrivacy;
    /**
     * headPic holds a server path or a full URL; sex holds "1" for 男, "2" for 女, or empty when
     * unknown.
     */
    private String headPic = "", sex = "";
    /**
     * Start as empty regions so showPlace and a save work before the profile has loaded.
     */
    private RegionBean province = new RegionBean("", ""), city = new RegionBean("", ""), country = new RegionBean("", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_infor);
        setTitleContent(0, "个人资料", "保存");
        ((RelativeLayout) findViewById(R.id.rl_avatar)).setOnClickListener(this);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        nickName = (EditText) findViewById(R.id.et_nickname);
        account = (TextView) findViewById(R.id.tv_account);
        ((RelativeLayout) findViewById(R.id.iv_check_sex)).setOnClickListener(this);
        iv_user_sex = (TextView) findViewById(R.id.iv_user_sex);
        ((RelativeLayout) findViewById(R.id.rl_address)).setOnClickListener(this);
        iv_place = (TextView) findViewById(R.id.iv_place);
        dialog = new SelectPhotoDialog(this);
        module = new UserPrivacyModule(new Handler());
        // The cached profile supplies the account id for the fetch and the fields that save1
        // writes back unchanged.
        userPrivacy = module.Load();
        account.setText("账号:" + userPrivacy.getAccountId());
        HomeModule.getInstance().getUserInfo(new ResultHandler(USERINFO), userPrivacy.getAccountId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                dialog.show();
                break;
            case R.id.iv_check_sex:
                new AlertDialog.Builder(this).setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is 0 for 男 and 1 for 女, so adding 1 gives the codes "1" and "2"
                        // that setSex expects.
                        setSex(String.valueOf(which + 1));
                    }
                }).show();
                break;
            case R.id.rl_address:
                startActivityForResult(new Intent(this, AddressActivity.class), SELECTCITY);
                break;
        }
    }

    private void setSex(String s) {
        sex = s;
        // Any other value, such as an empty sex from the server, shows a blank label.
        iv_user_sex.setText("1".equals(s) ? "男" : "2".equals(s) ? "女" : "");
    }

    private void showPlace() {
        iv_place.setText(province.getRegionName() + " " + city.getRegionName() + " " + country.getRegionName());
    }

    private void showAvatar() {
        // Server paths get IMG_SERVE prefixed, while upload results that already start with http
        // are used as is.
        String url = headPic.startsWith("http") ? headPic : NetworkConstants.IMG_SERVE + headPic;
        ImageLoader.getInstance().displayImage(url, ivAvatar, ImageLoaderUtils.createOptions(R.drawable.mine_header_def_small_icon));
    }

    @Override
    protected void rightClick() {
        String name = nickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            makeText("请输入昵称");
            return;
        }
        ProgressDialogUtil.showLoading(this);
        // Sends the current values even if untouched, so a save without edits resends what was
        // loaded.
        HomeModule.getInstance().updateUserInformation(new ResultHandler(UPDATE), name, headPic, sex, city, country, province);
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        // A null profile reply leaves the fields as initialised.
        if (netNum == USERINFO && obj != null) {
            JSONObject o = (JSONObject) obj;
            nickName.setText(o.optString("nickName"));
            setSex(o.optString("sex"));
            // Each region is rebuilt from its id and name keys; missing keys give empty strings
            // through optString.
            province = new RegionBean(o.optString("provinceId"), o.optString("province"));
            city = new RegionBean(o.optString("cityId"), o.optString("city"));
            country = new RegionBean(o.optString("countryId"), o.optString("country"));
            showPlace();
            headPic = o.optString("imgUrl");
            showAvatar();
        } else if (netNum == UPDATE) {
            // Grade, score, bind and login state are written back from the cached copy unchanged;
            // the nickname is not part of this cache write.
            module.save1(sex, userPrivacy.getGrade(), userPrivacy.getScore(), city.getRegionName(), city.getRegionId(),
                    country.getRegionName(), country.getRegionId(), province.getRegionName(), province.getRegionId(),
                    userPrivacy.getBind(), userPrivacy.getLoginStatue());
            module.UpdateimgUrl(headPic);
            makeText("保存成功");
            finish();
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        ProgressDialogUtil.dismiss(this);
        super.faieldHandle(obj, netNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == SELECTCITY) {
            // The picker's "nation" extra fills province.
            province = (RegionBean) data.getSerializableExtra("nation");
            city = (RegionBean) data.getSerializableExtra("city");
            country = (RegionBean) data.getSerializableExtra("country");
            showPlace();
        } else if (requestCode == 1) {
            // Code 1 reads the image from the URI the photo dialog kept rather than from the
            // result intent.
            upload(dialog.getOrigUri());
        } else if (requestCode == 2 && data != null) {
            upload(data.getData());
        }
    }

    /** 压缩成200x200的jpg后上传头像，成功后显示新头像 */
    private void upload(Uri uri) {
        try {
            // The full image is decoded, scaled to exactly 200x200 regardless of aspect ratio and
            // compressed as JPEG at quality 80 for upload, while the preview shows the unscaled
            // bitmap.
            Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(bm, 200, 200, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
            ivAvatar.setImageBitmap(bm);
            // The current time makes each upload's file name distinct, e.g.
            // android-1234567890.jpg.
            String name = "android-" + System.currentTimeMillis() + ".jpg";
            ProgressDialogUtil.showLoading(this);
            App.mediaService.upload(out.toByteArray(), name, "sdhimg", App.getInstance().option(name), listener);
        } catch (Exception e) {
            e.printStackTrace();
            makeText("图片读取失败");
        }
    }

    /**
     * All four callbacks funnel into done, with null for a failed or cancelled upload.
     */
    private final UploadListener listener = new UploadListener() {
        @Override
        public void onUploading(UploadTask uploadTask) {
        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
            done(null);
        }

        @Override
        public void onUploadComplete(UploadTask uploadTask) {
            done(uploadTask.getResult().url);
        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask) {
            done(null);
        }
    };

    private void done(final String url) {
        // The dialog and views are only touched on the UI thread, since the upload callbacks are
        // not required to arrive there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismiss(UserInforActivity.this);
                if (url == null) {
                    makeText("头像上传失败");
                } else {
                    headPic = url;
                    showAvatar();
                }
            }
        });
    }
}
