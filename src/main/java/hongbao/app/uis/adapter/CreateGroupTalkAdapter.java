/*
 * ListView adapter for picking friends. It shows each FriendBean through a CreateGroupTalkHolder,
 * draws a letter header at the start of each sort-letter group, and keeps the checked rows in a
 * map keyed by list position. It registers itself as the list's item click listener, so taps
 * toggle that map and redraw the list. getMap and getPositionForSection let the owning screen read
 * the selection and jump to a letter.
 */
package hongbao.app.uis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import hongbao.app.bean.FriendBean;
import hongbao.app.uis.adapter.holder.CreateGroupTalkHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGroupTalkAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    private List<FriendBean> mDatas;
    private CreateGroupTalkHolder holder;
    /**
     * Contains only selected positions, each mapped to true. Deselected rows are removed rather
     * than set to false.
     */
    private Map<Integer, Boolean> map;
    public CreateGroupTalkAdapter(ListView listView, List<FriendBean> list) {
        this.mDatas = list;
        map = new HashMap<Integer, Boolean>();
        if (listView!=null){
            listView.setOnItemClickListener(this);
        }
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is expected to carry its holder as the view tag.
        if (convertView != null) {
            holder = (CreateGroupTalkHolder) convertView.getTag();
        } else {
            holder = new CreateGroupTalkHolder();
        }
        if (map.get(position)!=null){
            holder.setSelecte(map.get(position));
        } else {
            holder.setSelecte(false);
        }
        //当为第一个或者上一个不等于当前首字母时刷新title
        boolean isfirsttitle=position== 0||!mDatas.get(position).getcSortLetter().equals(mDatas.get(position-1).getcSortLetter());
        holder.setCharAt(isfirsttitle);
        holder.setData(mDatas.get(position));
        return holder.getRootView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (map.containsKey(position)){
            map.remove(position);
        }
        else {
            map.put(position,true);
        }
        notifyDataSetChanged();
    }
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * 根据分类的首字母的Char ASCII值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getcSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            // section is a character code, so 'B' passed from the side bar matches a sort letter
            // starting with B. The first match wins.
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }


}
