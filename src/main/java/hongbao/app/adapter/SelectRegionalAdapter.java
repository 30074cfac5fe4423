/*
 * The same region-name list as SelectRegionAdapter, built from an ArrayList and adding nothing
 * else.
 */
package hongbao.app.adapter;

import hongbao.app.bean.RegionBean;

import java.util.ArrayList;

public class SelectRegionalAdapter extends SelectRegionAdapter {
    public SelectRegionalAdapter(ArrayList<RegionBean> list) {
        super(list);
    }
}
