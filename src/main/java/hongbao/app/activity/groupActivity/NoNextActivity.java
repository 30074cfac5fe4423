/*
 * Shows a grid of the entries passed in the "list" extra, after dropping every entry whose account
 * in the parallel "accountList" extra repeats an earlier account. Tapping an item loads the
 * current user's privacy record and only logs the "isAdmin" extra; the cancel button closes the
 * screen.
 */
package hongbao.app.activity.groupActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.IngNoNextAdapter;
import hongbao.app.bean.IngshopBean;
import hongbao.app.mode.UserPrivacyModule;
import hongbao.app.mode.intercepter.UserPrivacy;
import hongbao.app.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class NoNextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to accountList: entry i belongs to account i, so the two lists are always trimmed
     * together.
     */
    private ArrayList<String> stringArrayList;
    private IngshopBean bean;
    private Button cancle;
    private List<IngshopBean.IngShopContent> list;
    private ArrayList<String> accountList;
    private String isAdmin;

    private List<String> liveRoomListBean = new ArrayList<String>();
    private PullToRefreshGridView shop_grid_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stringArrayList = getIntent().getStringArrayListExtra("list");
        accountList = getIntent().getStringArrayListExtra("accountList");

        isAdmin = getIntent().getStringExtra("isAdmin");


        // Both extras must be present, and stringArrayList must be at least as long as
        // accountList. The first occurrence of each account is kept, and j runs downward so a
        // removal never shifts an index still to be checked. E.g. [a,b,a,c,b]: i=0 drops index 2,
        // leaving [a,b,c,b]; i=1 drops index 3, leaving [a,b,c].
        for (int i = 0; i < accountList.size() - 1; i++) {  //控制比较的轮数和次数
            for (int j = accountList.size() - 1; j > i; j--) {
                if (accountList.get(j).equals(accountList.get(i))) { //去除重复账号及对应条目
                    stringArrayList.remove(j);
                    accountList.remove(j);
                }
            }
        }

        // The layout is built after the filtering, so the adapter receives the deduplicated list.
        setContentView(R.layout.activity_no_next);
        shop_grid_view = (PullToRefreshGridView) findViewById(R.id.shop_grid_view);
        IngNoNextAdapter liveShopListAdapter = new IngNoNextAdapter(this, shop_grid_view);
        liveShopListAdapter.setList(stringArrayList);
        shop_grid_view.setAdapter(liveShopListAdapter);
        shop_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserPrivacyModule modle = new UserPrivacyModule(new Handler());
                UserPrivacy user = modle.Load();
                // The position also indexes accountList, which lines up because both lists were
                // trimmed in step; both branches only print isAdmin.
                if (user.getAccountId() == accountList.get(position)) {

                    System.out.println("201608162124---" + isAdmin);
                } else {

                    System.out.println("201608162124---2：" + isAdmin);
                }

            }
        });
        cancle = (Button) findViewById(R.id.cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                NoNextActivity.this.finish();
                break;
        }
    }
}
