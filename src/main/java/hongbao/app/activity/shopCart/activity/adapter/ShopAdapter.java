/*
 * Flat list adapter that shows one row per ShopBean, filled from the first entry of its
 * productList, with a quantity stepper kept outside the beans. Per-position counts live in
 * mGoodsNum. Positions that were never touched fall back to mDefaultNum, which is read from the
 * layout whenever a row is inflated. The reduce and add buttons change a one-element array
 * captured by their listeners, write it back to mGoodsNum, and set the count text directly without
 * calling notifyDataSetChanged.
 */
package hongbao.app.activity.shopCart.activity.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

	private List<ShopBean> mList;
	private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Keyed by list position rather than by product, so adding, removing or reordering shops
     * leaves the old counts on whichever row now holds that position.
     */
    private final SparseIntArray mGoodsNum = new SparseIntArray();
    private int mDefaultNum;
    
    public ShopAdapter(Context context,List<ShopBean> list) {
            mContext=context;
            mList=list;
            mInflater = LayoutInflater.from(context);
	
	}
    
    public ShopAdapter() {

    }

    @Override
	public int getCount() {

		// A null list yields zero rows instead of throwing.
		return mList!=null?mList.size():0;
	}

	@Override
	public Object getItem(int position) {

		// Unlike getCount, this does not guard a null list.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		  // A fresh one-element array per bind lets the anonymous listeners read and update the
		  // count.
		  final int []GOODSNUM ={0};
		  final ViewHolder holder;
          if(convertView == null)
          {
        	holder = new ViewHolder();
           	convertView = mInflater.inflate(R.layout.shop_main, null);
       		holder.tvshopname=(TextView)convertView.findViewById(R.id.tvshopname);
           	holder.ivgoods=(ImageView)convertView.findViewById(R.id.ivgoods);
       		holder.tvgoodsname=(TextView)convertView.findViewById(R.id.tvgoodsname);
       		holder.tvprice=(TextView)convertView.findViewById(R.id.tvprice);
       		holder.tvgoodsmsg=(TextView)convertView.findViewById(R.id.tvgoodsmsg);
       		holder.tv_laji=(TextView)convertView.findViewById(R.id.tv_laji);
       		holder.tv_goods_num=(TextView)convertView.findViewById(R.id.tv_goods_num);
       		// The default count is read from the layout's text when a row is inflated, so that
       		// text must parse as an integer.
       		mDefaultNum=Integer.valueOf(holder.tv_goods_num.getText().toString());
       		holder.cbshop=(CheckBox)convertView.findViewById(R.id.cbshop);
       		holder.cbgoods=(CheckBox)convertView.findViewById(R.id.cbgoods);
       		holder.btn_reduce=(ImageButton)convertView.findViewById(R.id.btn_reduce);
       		holder.btn_add=(ImageButton)convertView.findViewById(R.id.btn_add);
       		convertView.setTag(holder);
		}
          else
          {
        	   holder=(ViewHolder) convertView.getTag();
          }
          // Example: if position 2 was never clicked and the layout's text was 1, the row shows 1.
          // After two taps on add, mGoodsNum holds 3 for position 2, and later binds show 3.
          GOODSNUM[0]=mGoodsNum.get(position, mDefaultNum);
          holder.tv_goods_num.setText(""+GOODSNUM[0]);
       	holder.tvshopname.setText(mList.get(position).getSeller_name());
       	// Every ShopBean must have at least one product, since index 0 is read. The image URL is
       	// used as given, with no base prefix.
       	ImageLoader.getInstance().displayImage(((GoodsBean) mList.get(position).getProductList().get(0)).getGoods_img(),holder.ivgoods);
        holder.tvgoodsname.setText(((GoodsBean) mList.get(position).getProductList().get(0)).getGoods_name());
        holder.tvprice.setText("¥"+((GoodsBean) mList.get(position).getProductList().get(0)).getPrice());
        holder.tvgoodsmsg.setText(((GoodsBean) mList.get(position).getProductList().get(0)).toString());
        final ViewHolder clickHolder=holder;
        holder.btn_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count floors at 0, and add below has no upper bound.
                if (GOODSNUM[0] <= 0) {
                    GOODSNUM[0] = 0;
                }else{
                    GOODSNUM[0] = GOODSNUM[0]-1;
                }
                // Writing back keeps the count when this row scrolls away and is rebound from
                // mGoodsNum.
                mGoodsNum.put(position, GOODSNUM[0]);
                clickHolder.tv_goods_num.setText(""+GOODSNUM[0]);
    }
});
       		
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GOODSNUM[0] = GOODSNUM[0]+1;
                mGoodsNum.put(position, GOODSNUM[0]);
                clickHolder.tv_goods_num.setText(""+GOODSNUM[0]);
            }
        });  
		return convertView;
		
	}
class ViewHolder{
	public TextView tvshopname;
    public ImageView ivgoods;
    public TextView tvgoodsname;
    public TextView tvprice;
    public TextView tvgoodsmsg;
    public TextView tv_laji;
    public TextView tv_goods_num;
    public CheckBox cbshop;
    public CheckBox cbgoods;
    public ImageButton btn_reduce;
    public ImageButton btn_add;
}
 
}
