/*
 * Turns one comma-separated string into list rows, one piece per row. Each row shows its piece
 * followed by a comma, except the last, so the rows read back like the original list. setData
 * replaces the backing list and triggers a redraw, and getView then reads that same list.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    List<String> list = new ArrayList<>();

    public TextAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Null or empty input leaves the list empty. String.split drops trailing empty pieces, so
     * "a,b," gives two rows and "," gives none, which the length check covers. "a,,b" keeps an
     * empty middle row.
     */
    public void setData(String s){
        list.clear();
          if(!TextUtils.isEmpty(s)) {
              String[] items=s.split(",");

              if(items.length!=0){
                  for(int i=0;i<items.length;i++) {
                      list.add(items[i]);
                  }
              }
          }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityHolder holder;
        if (null == convertView) {
            holder = new CommunityHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.text_item, null);
            holder.layout=(LinearLayout) convertView
                    .findViewById(R.id.content);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_textview);
            convertView.setTag(holder);
        } else {
            holder = (CommunityHolder) convertView.getTag();
        }

        // Only the final row goes without the trailing comma: rows a and b show "a," and "b".
        if(position==list.size()-1){
            holder.tv_name.setText(list.get(position));

        }else{
            holder.tv_name.setText(list.get(position)+",");
        }

        return convertView;
    }

    private class CommunityHolder {
        TextView tv_name;
      LinearLayout layout;

    }
}
