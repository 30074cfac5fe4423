/*
 * Shows a grid of live-room products from the IngshopBean passed as "bean". Tapping an item opens
 * RoarDetailsActivity with that item's id under "id".
 */
package hongbao.app.activity.groupActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.adapter.LiveShopListAdapter;
import hongbao.app.bean.IngshopBean;
import hongbao.app.pulltorefresh.PullToRefreshGridView;

/**
 * 直播间宝贝列表：Bundle "bean" 为 IngshopBean，点击进入商品详情
 */
public class IngShopActivity extends BaseActivity {

    private PullToRefreshGridView shop_grid_view;
    private LiveShopListAdapter adapter;
    private IngshopBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ing_shop);
        setTitleImg(0, "直播宝贝", 0);
        bean = (IngshopBean) getIntent().getSerializableExtra("bean");
        shop_grid_view = (PullToRefreshGridView) findViewById(R.id.shop_grid_view);
        adapter = new LiveShopListAdapter(this, shop_grid_view);
        shop_grid_view.setAdapter(adapter);
        // A missing bean or list leaves the grid empty instead of failing.
        if (bean != null && bean.getList() != null) {
            adapter.setList(bean.getList());
        }
        shop_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is looked up in the adapter, and only the product id is
                // passed on, not the whole item.
                startActivity(new Intent(IngShopActivity.this, RoarDetailsActivity.class)
                        .putExtra("id", adapter.getItem(position).getId()));
            }
        });
    }
}
