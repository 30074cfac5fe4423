/*
 * Shows a product purchase panel: it fills the price, sales count, stock, purchase limit and image
 * from the launching Intent, lets the user step a quantity up or down, and on confirm sends the
 * productId, the quantity and the app's share flag through HomeModule.forthwithBuy. onCreate
 * resets the share flag to 0. It then runs initView before initContext, because initContext writes
 * into the views and uses the imageLoader that initView sets up. The reply arrives in
 * successHandle under FORTHWITHBUY, which passes the returned bean and the productId to
 * PayOrderActivity and closes this screen.
 */
package hongbao.app.activity.houActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.mineActivity.myorder.payorder.PayOrderActivity;
import hongbao.app.bean.ForthwithBuyShopBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.util.ImageLoaderUtils;

public class shopsActivity extends BaseActivity {
    /**
     * Request code given to ResultHandler with the purchase request, and matched in successHandle
     * to recognise that reply.
     */
    public static final int FORTHWITHBUY = 0;
    private TextView sum_shop,out_sum,save_shop,tv_oldPrice,tv_price,tv_percent,button_out,button_in;
    private ProgressBar pb_progress;
    private ImageView iv_shop;
    private Button button_close;
    private TextView confirm;
    private ForthwithBuyShopBean forthwithBuyShopBean;
    /**
     * Filled from the launching Intent's extras in initContext; each is null when the sender did
     * not supply that extra.
     */
    private String title,oldPrice,price,percent,pic,sum,surplus_num,productId,productUrl,storeName,storePic,sinaContent;
    private ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the share flag to 0; the confirm handler later sends whatever value the flag
        // holds at that moment as a string.
        App.getInstance().setIsShare(0);
        setContentView(R.layout.activity_shops);
        initView();
        initContext();
    }
    private void initView() {
        tv_oldPrice = (TextView) findViewById(R.id.tv_oldPrice);
        tv_price = (TextView) findViewById(R.id.tv_price);
        save_shop = (TextView) findViewById(R.id.save_shop);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        out_sum = (TextView) findViewById(R.id.out_sum);
        sum_shop = (TextView) findViewById(R.id.sum_shop);
        button_out = (TextView) findViewById(R.id.button_out);
        button_in = (TextView) findViewById(R.id.button_in);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        String sumShop = sum_shop.getText().toString();

        // Raises the quantity by one with no upper bound here, e.g. "3" becomes "4". parseInt
        // throws NumberFormatException unless sum_shop holds integer text, so the layout must give
        // it a numeric starting value.
        button_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取sum_shop中的值，将其转换为Int
                String trim = sum_shop.getText().toString().trim();
                int sum = Integer.parseInt(trim);
                sum++;
                sum_shop.setText("" + sum);
            }
        });
        button_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取sum_shop中的值，将其转换为Int
                String trim = sum_shop.getText().toString().trim();
                int sum = Integer.parseInt(trim);
                // Keeps the quantity at 1 or more: "2" becomes "1", and a further tap shows the
                // toast and writes "1" back unchanged.
                if (sum==1){
                    Toast.makeText(shopsActivity.this,"数量不能小于1",Toast.LENGTH_SHORT).show();
                }else{
                    sum--;
                }
                sum_shop.setText("" + sum);
            }
        });
        // Must be assigned here, because initContext calls displayImage on it right after initView
        // returns.
        imageLoader = ImageLoader.getInstance();
    }
    private void initContext() {
        Intent intent = getIntent();
        title= intent.getStringExtra("title");
        oldPrice = intent.getStringExtra("oldPrice");
        price = intent.getStringExtra("price");
        percent = intent.getStringExtra("percent");
        pic = intent.getStringExtra("pic");
        sum = intent.getStringExtra("sum");
        surplus_num = intent.getStringExtra("surplus_num");
        productId = intent.getStringExtra("productId");
        productUrl = intent.getStringExtra("productUrl");
        storeName = intent.getStringExtra("storeName");
        storePic = intent.getStringExtra("storePic");
        // String concatenation turns a missing extra into the literal text "null", e.g. "¥ null".
        tv_price.setText("¥ "+price);
        tv_percent.setText("已售"+percent+"笔");
        // The bar is driven by the sold count held in "percent". Non-numeric or missing text
        // leaves the bar as it was and only prints the stack trace.
        try {
            pb_progress.setProgress(Integer.parseInt(percent));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        save_shop.setText("库存："+surplus_num);
        out_sum.setText("(限购 ≥"+sum+")");
        // The image URL is IMG_BASE_PATH followed by the pic path, with default_img as the
        // placeholder set through ImageLoaderUtils options.
        imageLoader.displayImage(NetworkConstants.IMG_BASE_PATH+pic,iv_shop, ImageLoaderUtils.createOptions(R.drawable.default_img));
        button_close = (Button) findViewById(R.id.button_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("201608292104------" + productId);
                // The quantity is sent as the trimmed text of sum_shop, and the share flag as its
                // string form, e.g. "0" after onCreate's reset.
                HomeModule.getInstance().forthwithBuy(new ResultHandler(FORTHWITHBUY), productId, sum_shop.getText().toString().trim(), String.valueOf(App.getInstance().getIsShare()));
            }
        });
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case FORTHWITHBUY:
                ProgressDialogUtil.dismiss(shopsActivity.this);
                // The cast assumes the module delivers a ForthwithBuyShopBean for this request
                // code; any other type would throw ClassCastException here.
                forthwithBuyShopBean = (ForthwithBuyShopBean) obj;
                System.out.println("201608292052----" + forthwithBuyShopBean);
                Intent intent = new Intent(shopsActivity.this, PayOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", forthwithBuyShopBean);
                intent.putExtras(bundle);
                // productId is read again from the launching Intent rather than from the field,
                // which holds the same extra.
                intent.putExtra("productId",getIntent().getStringExtra("productId"));
                startActivity(intent);
                // Removes this panel from the back stack, so pressing back from PayOrderActivity
                // does not return to it.
                finish();
                break;
        }
    }
}
