/*
 * Shows tracking details for one shipment. It reads the expressNumber and expressId extras, sends
 * one lookWuLiu request from onCreate, and fills the status line, carrier name, tracking number
 * and tracking list from the WuLiuBean in the reply.
 */
package hongbao.app.activity.mineActivity.myorder;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.WuLiuAdapter;
import hongbao.app.bean.WuLiuBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.ProgressDialogUtil;

/*
 *物流信息页面
 */
public class WuLiuActivity extends BaseActivity {

    private TextView tv_wuliu_state, tv_wuliu_company, tv_wuliu_num;
    private ListView wulius;
    /**
     * Tag for the lookWuLiu request; successHandle and faieldHandle match on it.
     */
    private final static int WULIU = 0;
    private ScrollView sv_wuliu;
    private WuLiuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wu_liu_layout);
        setTitleImg(0, "物流详情", 0);
        initViews();

        initData();
    }

    private void initData() {
        String expressNumber = getIntent().getStringExtra("expressNumber");
        String expressId = getIntent().getStringExtra("expressId");

        // The request is sent only when both extras are present and non-empty; otherwise no
        // request is made and the views keep their layout defaults.
        if (expressNumber != null && !TextUtils.isEmpty(expressNumber) && expressId != null && !TextUtils.isEmpty(expressId)) {
            HomeModule.getInstance().lookWuLiu(new ResultHandler(WULIU), expressNumber, expressId);
        }

    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case WULIU:
                setWuLiuContent((WuLiuBean) obj);
                // Scrolls back to the top after the content is filled, so the status line is
                // visible before the tracking list.
                sv_wuliu.smoothScrollTo(0, 0);
                ProgressDialogUtil.dismiss(this);
                break;

            default:
                break;
        }
    }

    /**
     * 设置物流内容
     */
    private void setWuLiuContent(WuLiuBean betail) {

        // A null reply leaves every view unchanged.
        if (betail != null) {
            setWuLiuState(betail.getState());
            tv_wuliu_company.setText("物流公司：" + betail.getExpressName());
            tv_wuliu_num.setText("快递单号：" + betail.getExpressId());
            adapter.setList(betail.getData());
        }
    }

    private void setWuLiuState(String state) {
        // A null state, and any value other than "2", "3" or "4", leaves the status text
        // unchanged.
        if (state != null) {
            // states "0" and "1" show no status line
            if (TextUtils.equals(state, "0")) {

            } else if (TextUtils.equals(state, "1")) {

            } else if (TextUtils.equals(state, "2")) {

                stateStyle("在途中");
            } else if (TextUtils.equals(state, "3")) {
                stateStyle("已签收");
            } else if (TextUtils.equals(state, "4")) {
                stateStyle("疑难件");
            }
        }
    }

    private void stateStyle(String str) {

        String content = "物流状态：" + str;
        SpannableString style = new SpannableString(content);
        // Index 5 is the length of the prefix "物流状态：", so only the status word gets the style. For
        // "物流状态：在途中" the span covers characters 5 to 8.
        style.setSpan(new TextAppearanceSpan(this, R.style.wuliu_state_style), 5, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_wuliu_state.setText(style, TextView.BufferType.SPANNABLE);

    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        switch (netNum) {
            case WULIU:
                ProgressDialogUtil.dismiss(this);
                break;

            default:
                break;
        }
        super.faieldHandle(obj, netNum);
    }

    private void initViews() {
        sv_wuliu = (ScrollView) findViewById(R.id.sv_wuliu);
        tv_wuliu_state = (TextView) findViewById(R.id.tv_wuliu_state);
        tv_wuliu_company = (TextView) findViewById(R.id.tv_wuliu_company);
        tv_wuliu_num = (TextView) findViewById(R.id.tv_wuliu_num);
        wulius = (ListView) findViewById(R.id.lv_wuliu);
        adapter = new WuLiuAdapter();
        wulius.setAdapter(adapter);

    }

}
