/*
 * Lets the user review one ordered product. The picture, title and price come from Intent extras,
 * and a tap on the delete view sends the order id, product id, trimmed review text and a "0"/"1"
 * flag through HomeModule. Two TextViews work as a single toggle, each hiding itself and showing
 * the other while setting isdefault. On success the screen shows a toast and closes; on failure it
 * stays open.
 */
package hongbao.app.activity.mineActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;

public class EvaluateActivity extends BaseActivity {

    private TextView tv_select;
    private TextView tv_default;
    private String isdefault="0";//0表示未被选中，1表示选中
    /**
     * Request code for the review submission. The reply comes back under it to successHandle or
     * faieldHandle.
     */
    public static final int REPORTATTENTION = 0;
    private ImageView iv_shop_img;
    private TextView tv_shop_title;
    private TextView tv_shop_price;
    private EditText et_evaluate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setTitleImg(0,"评价",0);
        initView();
    }

    private TextView delete;

    private void initView() {
        iv_shop_img = (ImageView) findViewById(R.id.iv_shop_img);
        tv_shop_title = (TextView) findViewById(R.id.tv_shop_title);
        tv_shop_price = (TextView) findViewById(R.id.tv_shop_price);
        et_evaluate=(EditText) findViewById(R.id.et_evaluate);

        tv_select=(TextView) findViewById(R.id.tv_select);
        tv_default=(TextView) findViewById(R.id.tv_default);
        // Tapping the visible view hides it and shows the other, so isdefault follows what is
        // shown: tv_default showing means "0", tv_select showing means "1".
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_default.setVisibility(View.VISIBLE);
                tv_select.setVisibility(View.GONE);
                isdefault="0";
            }
        });
        tv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_select.setVisibility(View.VISIBLE);
                tv_default.setVisibility(View.GONE);
                isdefault="1";
            }
        });

        delete = (TextView) findViewById(R.id.delete);
        System.out.println("201608241405-----1:"+isdefault);
        // Each tap sends a new request with the current text and flag, and empty text is sent as
        // it is.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("201608241405-----2:"+isdefault);
                System.out.println("201608241405-----3:"+getIntent().getStringExtra("orderId"));
                System.out.println("201608241405-----4:"+getIntent().getStringExtra("productId"));
                System.out.println("201608241405-----5:"+et_evaluate.getText().toString().trim());
                HomeModule.getInstance().reportAttention(new ResultHandler(REPORTATTENTION),getIntent().getStringExtra("orderId"),getIntent().getStringExtra("productId"),et_evaluate.getText().toString().trim(),isdefault);
            }
        });

        System.out.println("201608241411-----"+getIntent().getStringExtra("pic"));
        // The pic extra is joined to NetworkConstants.API_URL1. If the extra is missing, Java
        // string joining gives API_URL1 + "null".
        ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1+getIntent().getStringExtra("pic"),iv_shop_img,ImageLoaderUtils.createOptions(R.drawable.product_def_icon));
        tv_shop_title.setText(getIntent().getStringExtra("title"));
        // The price extra is shown after a ￥ sign exactly as received, with no formatting.
        tv_shop_price.setText("￥"+getIntent().getStringExtra("price"));
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case REPORTATTENTION:
                Toast.makeText(this,"评价成功",Toast.LENGTH_SHORT).show();
                ProgressDialogUtil.dismiss(EvaluateActivity.this);
                // Closing only on success means a failed submit leaves the text in place to send
                // again.
                finish();
                break;

        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        // Base handling runs first here. The screen stays open, so what was entered can be sent
        // again.
        super.faieldHandle(obj, netNum);
        switch (netNum) {
            case REPORTATTENTION:
                Toast.makeText(this,"评价失败",Toast.LENGTH_SHORT).show();
                ProgressDialogUtil.dismiss(EvaluateActivity.this);
                break;

        }
    }
}
