/*
 * Feeds a RecyclerView a fixed six-entry menu, pairing each position with an icon from icons and a
 * string from texts. Rows are inflated from list_item_my and given full-width layout parameters.
 * Binding sets the icon and text and reveals extra views on some positions.
 */
package hongbao.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hongbao.app.R;

@Deprecated
public class MyInforAdapter extends BaseRecyclerAdapter {
    /**
     * Parallel to texts: both are indexed by position, and getItemCount uses this array's length,
     * so texts needs at least as many entries.
     */
    private int[] icons={R.drawable.icon_my_ordering,R.drawable.icon_my_location,R.drawable.icon_sdh_account,R.drawable.icon_center_account,R.drawable.icon_my_clear_cache,R.drawable.icon_my_about_us};
    private int[] texts={R.string.user_center_ordering,R.string.user_center_location,R.string.user_center_account,R.string.user_center_collect,R.string.user_center_clear_cache,R.string.user_center_about_us};
    Context context;

    public MyInforAdapter(Context ctx)
    {
        context=ctx;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_my,null);
        // The view was inflated without a parent, which drops the layout's own root parameters, so
        // width MATCH_PARENT and height WRAP_CONTENT are set here explicitly.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new MyInforHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
       MyInforHolder holder= (MyInforHolder) viewHolder;
        holder.setPosition(i);
        holder.icon.setImageResource(icons[i]);
        holder.text.setText(context.getString(texts[i]));
        // Binding only ever makes views visible; this code never hides any of them. Position 0
        // shows the line, the second text, the divider and the radio group. Even positions 0, 2
        // and 4 also show the empty spacer and the line.
        if(i==0)
        {
            holder.line.setVisibility(View.VISIBLE);
            holder.text2.setVisibility(View.VISIBLE);
            holder.view_line_visibility.setVisibility(View.VISIBLE);
            holder.rg_buttons.setVisibility(View.VISIBLE);

        }
        if(i%2==0)
        {
            holder.empty.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    class MyInforHolder extends BaseHolder
    {
        public ImageView icon;
        public TextView text;
        public TextView text2;
        public View empty;
        public View line;
        public View view_line_visibility;
        public RadioGroup rg_buttons;

        public MyInforHolder(View view)
        {
            super(view);
            // root_layout belongs to BaseHolder and is filled here from the same row view.
            root_layout=(RelativeLayout) view.findViewById(R.id.root_layout);
            icon= (ImageView) view.findViewById(R.id.iv_img);
            text= (TextView) view.findViewById(R.id.tv_text);
            text2= (TextView) view.findViewById(R.id.tv_text2);
            empty=view.findViewById(R.id.view_empty);
            line=view.findViewById(R.id.view_line);
            view_line_visibility=view.findViewById(R.id.view_line_visibility);
            rg_buttons= (RadioGroup) view.findViewById(R.id.rg_buttons);
        }

        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            return onRecyclerViewListener;
        }
    }
}
