/*
 * Shows the user's saved addresses in a swipe list and reloads them from HomeModule on every
 * onResume and after ModifyAddressActivity returns RESULT_OK. The title bar switches between a
 * normal mode and an edit mode; in edit mode, tapping rows toggles them in the adapter's selectMap
 * and the right title deletes the selected ones after a confirm dialog. Outside edit mode, when
 * opened with "from" equal to 1, tapping a row returns that address as an AddressBean plus a
 * "status" count. Network replies arrive in successHandle and faieldHandle by request code, while
 * a Handler passed to the adapter receives set-default and status messages.
 */
package hongbao.app.activity.mineActivity.myaddress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import hongbao.app.App;
import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.MyAddressAdapter;
import hongbao.app.bean.AddressBean;
import hongbao.app.bean.MyAddressBean;
import hongbao.app.mode.HomeModule;
import hongbao.app.ui.DialogCommen;
import hongbao.app.ui.ProgressDialogUtil;
import hongbao.app.volley.VolleyError;
import hongbao.app.widget.AllSwipeListView;
import hongbao.app.widget.BaseSwipeListViewListener;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
// 地址管理
public class MyAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ADDRESS and ADDRESS_DEL are ResultHandler request codes; the other constants are
     * Message.what values read only by handler, so SUCCESS sharing the value 1 with
     * TO_MODIFY_ADDRESS does not clash.
     */
    public final static int ADDRESS = 0;
    public final static int ADDRESS_DEL = 3;
    public final static int ADDRESS_SET = 5;
    public final static int ADDRESS_SET_FAIELD = 4;

    public final static int FAIELD = 2;
    public final static int SUCCESS = 1;

    private static String TAG = "MyAddress";
    private MyAddressAdapter adapter;
    private Button add_address;
    private TextView left, right;
    /**
     * Copied into the adapter with setIsEdit, so every change here is followed by setIsEdit and a
     * redraw.
     */
    private boolean isEdit = false;
    private AllSwipeListView address_manage_listView;
    private static final int TO_MODIFY_ADDRESS = 1;
    /**
     * 1 means the screen was opened to pick an address for the caller.
     */
    private int from = 0;

    /**
     * Created with the activity, so it handles messages on the main thread; it is given to the
     * adapter with each data list in AddressData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    try {
                        JSONObject o = (JSONObject) msg.obj;
                        String code = o.getString("code");
                        String message = o.getString("message");
                        // Only code "10000" shows the server message and refreshes the list; any
                        // other code is ignored, and a missing field or wrong object type shows
                        // the data-format toast.
                        if ("10000".equals(code)) {
                            App.sendToastMessage(message);
                            adapter.freshList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        makeText("数据格式错误");
                    }
                    break;
                case FAIELD:
                    VolleyError add_err = (VolleyError) msg.obj;
                    checkError(add_err);
                    break;
                case ADDRESS_SET_FAIELD:
                    Toast.makeText(MyAddressActivity.this, "设置默认地址失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case ADDRESS_SET:
                    Toast.makeText(MyAddressActivity.this, "设置默认地址成功",
                            Toast.LENGTH_SHORT).show();

                    // A successful default change closes the screen right after the toast.
                    MyAddressActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        from = getIntent().getIntExtra("from", 0);
        initContext();
        setDefaultTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        HomeModule.getInstance().getAddressList(
                MyAddressActivity.this.new ResultHandler(ADDRESS));
    }

    @Override
    protected void successHandle(Object obj, int netNum) {
        switch (netNum) {
            case ADDRESS:
                AddressData(obj);
                ProgressDialogUtil.dismiss(this);
                break;
            case ADDRESS_DEL:
                // Selected rows are removed locally only after the server confirms; an emptied
                // list restores the normal title bar.
                adapter.delSelect();
                if (adapter.getCount() <= 0) {
                    setDefaultTitleBar();
                }
                makeText("删除成功");
                ProgressDialogUtil.dismiss(this);
                break;

        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
        switch (netNum) {
            case ADDRESS:
                ProgressDialogUtil.dismiss(this);
                break;
            case ADDRESS_DEL:
                makeText("删除失败");
                ProgressDialogUtil.dismiss(this);
                break;

        }
    }

    private void AddressData(Object ob) {
        // obj is cast unchecked to List<MyAddressBean>; the handler goes along so the adapter can
        // post messages back.
        adapter.setDataList((List<MyAddressBean>) ob, handler);
    }

    private void initContext() {

        left = (TextView) findViewById(R.id.tv_title_left);
        left.setOnClickListener(this);
        right = (TextView) findViewById(R.id.tv_title_right);
        right.setOnClickListener(this);
        address_manage_listView = (AllSwipeListView) findViewById(R.id.address_manage_listView);
        add_address = (Button) findViewById(R.id.bt_add_address);
        adapter = new MyAddressAdapter(this, address_manage_listView);
        // Starts in normal mode to match isEdit's initial false.
        adapter.setIsEdit(isEdit);
        address_manage_listView
                .setSwipeListViewListener(new BaseSwipeListViewListener() {
                    @Override
                    public void onStartOpen(int position, int action,
                                            boolean right) {
                        super.onStartOpen(position, action, right);
                    }

                    @Override
                    public void onStartClose(int position, boolean right) {

                    }

                    @Override
                    public void onClickFrontView(int position) {
                        if (isEdit) {
                            // Selection is keyed by row position and stores the bean at that
                            // position, so each tap toggles the row in or out.
                            if (adapter.selectMap.containsKey(position)) {
                                adapter.selectMap.remove(Integer.valueOf(position));
                            } else {
                                adapter.selectMap.put(position,
                                        adapter.dataList.get(position));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Outside pick mode a front-view tap does nothing.
                            if (from == 1) {// 选择地址后返回给调用方
                                Intent intent = new Intent();
                                MyAddressBean bean = adapter.getItem(position);
                                intent.putExtra("address",
                                        changeAddress(bean));
                                // The count tells the caller how many addresses remain.
                                intent.putExtra(
                                        "status",
                                        adapter.getCount());
                                setResult(RESULT_OK, intent);
                                MyAddressActivity.this.finish();
                            }

                        }
                    }

                    @Override
                    public void onClickBackView(int position) {

                    }

                    @Override
                    public void onDismiss(int[] reverseSortedPositions) {
                    }

                    @Override
                    public void onListChanged() {
                    }
                });

        address_manage_listView.setAdapter(adapter);

        address_manage_listView.setSwipeMode(3);
        address_manage_listView
                .setSwipeActionLeft(0);
        address_manage_listView.setOffsetLeft(getResources().getDimension(
                R.dimen.left_offset)); // left side offset

        address_manage_listView.setAnimationTime(200);
        address_manage_listView.setSwipeOpenOnLongPress(true); // enable or disable SwipeOpenOnLongPress
    }

    /**
     * 将地址转换为 AddressBean
     */
    private AddressBean changeAddress(MyAddressBean bean) {
        AddressBean address = new AddressBean(bean.getId(), bean.getType(),
                bean.getAddress(), bean.getName(), bean.getMobile());
        return address;
    }

    private void setDefaultTitleBar() {
        setMidTitle("我的地址");
        setLeftImg(0, left);
        left.setText("");
        add_address.setVisibility(View.VISIBLE);
    }

    private void setEditTitleBar() {
        setTitles("取消", left);
        setTitles("删除", right);
        add_address.setVisibility(View.GONE);
        // Drops the left icon so only the cancel text shows; setDefaultTitleBar puts an image back
        // with setLeftImg.
        left.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_address:
                Intent intent = new Intent(this, ModifyAddressActivity.class);
                startActivityForResult(intent, TO_MODIFY_ADDRESS);
                break;
            case R.id.tv_title_left:
                // Leaving edit mode also clears any selection so no stale rows stay marked.
                if (isEdit) {
                    setDefaultTitleBar();
                    isEdit = false;
                    adapter.setIsEdit(isEdit);
                    adapter.clearSelect();
                    adapter.notifyDataSetChanged();
                } else {
                    // Either way the caller gets the current count in "status", 0 for an empty
                    // list.
                    if (adapter.getCount() == 0) {
                        Intent intents = new Intent();
                        intents.putExtra("status", 0);
                        setResult(RESULT_OK, intents);
                        this.finish();
                    } else {
                        Intent intents = new Intent();
                        intents.putExtra("status",
                                adapter.getCount());
                        setResult(RESULT_OK, intents);
                        this.finish();
                    }

                }
                break;

            case R.id.tv_title_right:
                if (isEdit) {
                    // With nothing selected the delete title does nothing.
                    if (adapter.selectMap.size() > 0) {
                        deleteDialog();
                    }
                } else {
                    isEdit = true;
                    setEditTitleBar();
                    adapter.setIsEdit(isEdit);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_MODIFY_ADDRESS && resultCode == RESULT_OK) {
            initData();
        }
    }

    private void deleteDialog() {
        new DialogCommen(this).setMessage("您确定要删除地址吗?")
                .setDialogClick("删除", "取消", new DialogCommen.DialogClick() {

                    @Override
                    public void okClick(DialogCommen d) {
                        // Sends the selected ids; the reply arrives under ADDRESS_DEL and the
                        // dialog closes at once without waiting for it.
                        HomeModule.getInstance().getAddressDel(
                                MyAddressActivity.this.new ResultHandler(
                                        ADDRESS_DEL), adapter.getSelectIds());
                        d.dismiss();
                    }

                    @Override
                    public void calcelClick(DialogCommen d) {
                        d.dismiss();
                    }
                }).show();
    }

    /**
     * Passing the bean as "address" opens ModifyAddressActivity in edit mode; a RESULT_OK reply
     * reloads the list in onActivityResult.
     */
    public void editAddress(MyAddressBean bean) {
        Intent intent = new Intent(this, ModifyAddressActivity.class);
        intent.putExtra("address", bean);
        startActivityForResult(intent, TO_MODIFY_ADDRESS);
    }

}
