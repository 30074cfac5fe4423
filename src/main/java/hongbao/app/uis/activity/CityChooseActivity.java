/*
 * Shows a list of regions for the user to pick from. With no "region" extra it loads provinces;
 * with one it loads the cities of that province by its region id. The loaded list is both the
 * adapter's data and the lookup for clicks. Tapping a row stamps the bean with the current mode
 * and returns it under "region" with RESULT_OK. The caller reads that mode to tell which level was
 * picked.
 */
package hongbao.app.uis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hongbao.app.R;
import hongbao.app.activity.BaseActivity;
import hongbao.app.adapter.SelectRegionAdapter;
import hongbao.app.bean.RegionBean;
import hongbao.app.mode.HomeModule;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends BaseActivity {
    private ListView list;
    private RegionBean rbProvince;
    List<RegionBean> beanlist = new ArrayList<RegionBean>();
    SelectRegionAdapter adapter;
    public static final int PROVINCE = 1, CITY = 2;
    /**
     * Holds PROVINCE (1) or CITY (2). It is set in loadData before the request and copied into the
     * tapped bean, so the returned bean carries the level it came from.
     */
    private int type;  // 1代表省份选择，2代表城市选择
    private static final int GET_PROC = 2;
    private static final int GET_CITY = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        setTitleImg(0, "城市选择", 0);
        rbProvince = (RegionBean)(getIntent().getSerializableExtra("region"));
        initView();
        loadData();
    }
    
    private void loadData() {
        if (rbProvince == null) {  // 说明展示省份
            type = 1;
            // The handler is tagged PROVINCE, so successHandle receives netNum 1 for this request.
            HomeModule.getInstance().getProvince(new ResultHandler(PROVINCE));
        } else {                   // 说明展示对应省份的城市列表
            type = 2;
            // The handler is tagged CITY, so successHandle receives netNum 2 for this request.
            HomeModule.getInstance().getRegion(new ResultHandler(CITY), rbProvince.getRegionId());
        }
    }

    private void initView() {
        list = (ListView)findViewById(R.id.city_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The row position indexes beanlist, which successHandle replaces together with
                // the adapter, so both hold the same list.
                RegionBean bean = beanlist.get(position);
                bean.setType(type);
                bundle.putSerializable("region", bean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    
    @Override
    protected void successHandle(Object obj, int netNum) {
        // The result replaces beanlist whatever the tag is. Both known tags then build the same
        // adapter from it.
        beanlist = (List)obj;
        switch (netNum) {
        case PROVINCE:
            adapter = new SelectRegionAdapter(beanlist);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            break;
        case CITY:
            adapter = new SelectRegionAdapter(beanlist);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

    @Override
    protected void faieldHandle(Object obj, int netNum) {
        super.faieldHandle(obj, netNum);
    }
    
}
