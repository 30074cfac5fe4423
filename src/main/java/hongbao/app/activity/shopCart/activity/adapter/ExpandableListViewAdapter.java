/*
 * Backs a shopping-cart ExpandableListView in which each ShopBean in the shared list is a group
 * row and each entry of its productList is a child row. Group and child rows reuse views through a
 * ViewHolder kept as the view's tag, then rebind text, images and checkbox state from the beans on
 * every call. Checkbox clicks and delete taps go to ShopBeanCheckBox, GoodsBeanCheckBox and
 * DeleteDialog, each given this adapter and the row's positions. The quantity buttons edit
 * GoodsBean counts in place, post PayForTotalMoney events for checked goods, and then call
 * notifyDataSetChanged.
 */
package hongbao.app.activity.shopCart.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import hongbao.app.R;
import hongbao.app.activity.houActivity.RoarDetailsActivity;
import hongbao.app.activity.shopCart.activity.DeleteDialog;
import hongbao.app.activity.shopCart.activity.GoodsBeanCheckBox;
import hongbao.app.activity.shopCart.activity.ShopBeanCheckBox;
import hongbao.app.activity.shopCart.activity.bean.GoodsBean;
import hongbao.app.activity.shopCart.activity.bean.ShopBean;
import hongbao.app.activity.shopCart.activity.eventbusc.PayForTotalMoney;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.widget.CircleImageView;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Held by reference and exposed through getmList, so changes made elsewhere to the beans
	 * appear on the next rebind.
	 */
	private List<ShopBean> mList;
	private LayoutInflater mInflater;
	
	  public Context getmContext() {
			return mContext;
		}

		public List<ShopBean> getmList() {
			return mList;
		}

		public ExpandableListViewAdapter(Context context, List<ShopBean> list) {
	        mContext = context;
	        mList = list;
            mInflater = LayoutInflater.from(context);
	    }
		
	   /**
	    * Leaves mContext, mList and mInflater null, so any count or view call on an adapter built
	    * this way throws NullPointerException.
	    */
	   public ExpandableListViewAdapter() {
		}

	@Override
	    public int getGroupCount() {
	        return mList.size();
	    }

	    @Override
	    public int getChildrenCount(int groupPosition) {
	        // Assumes every ShopBean has a non-null productList.
	        return mList.get(groupPosition).productList.size();
	    }

	    @Override
	    public Object getGroup(int groupPosition) {
	    	return mList.get(groupPosition);
         }

	    @Override
	    public Object getChild(int groupPosition, int childPosition) {
	        return mList.get(groupPosition).productList.get(childPosition);
	    }

	    @Override
	    public long getGroupId(int groupPosition) {
	        // Ids are just positions, which matches hasStableIds returning false.
	        return groupPosition;
	    }


	 @Override
	    public long getChildId(int groupPosition, int childPosition) {
	        // Child ids restart at zero in each group, so the same id appears in different shops.
	        return childPosition;
	    }

	   @Override
	    public boolean hasStableIds() {
	        return false;
	    }

	   /**
	    * Returns true only when every shop is checked, and true for an empty list. For checked,
	    * checked, unchecked, the loop stops at index 2 and returns false.
	    */
	   public boolean isGroupAllTrue() {
	        boolean result = true;

	        for (int i = 0; i < getGroupCount(); ++i) {
	            if (!mList.get(i).getChecked()) {
	            	result = false;
		            break;
	            }
	        }

	        return result;
	    }
   /**
    * Shared by group and child rows, and each layout fills only its own fields. Group rows set
    * img_icon_shop, home_discount, tvshopname, tvgoodsspecies and cbshop, while child rows set the
    * goods fields.
    */
   class ViewHolder{
	   public TextView tvshopname,tvgoodsspecies;
       public ImageView ivgoods;
       public CircleImageView img_icon_shop;
       public TextView tvgoodsname;
       public TextView tvprice;
       public TextView tvgoodsmsg;
       public TextView tvprice_old;
       public TextView tv_laji;
       public TextView tv_goods_num;
       public CheckBox cbshop;
       public CheckBox cbgoods;
       public ImageButton btn_reduce;
       public ImageButton btn_add;
       public RelativeLayout rl_shop_item;
       LinearLayout home_discount;
	}
   
	@Override
	    public View getGroupView(int groupPosition, boolean isExpanded,
	                             View convertView, ViewGroup parent) {
		    ShopBean mGoodsBean = (ShopBean) mList.get(groupPosition);
       final ViewHolder holder;
       if (convertView == null) {
           holder = new ViewHolder();
           convertView = mInflater.inflate(R.layout.shopname_main, null);
           holder.img_icon_shop = (CircleImageView)convertView.findViewById(R.id.img_icon_shop);
           holder.img_icon_shop.setIsCircle(false);
           holder.img_icon_shop.setRoundRect(5);
           holder.home_discount=(LinearLayout)convertView.findViewById(R.id.home_discount);
           // Only the seller uid 1147 shows the discount strip. Both branches set visibility
           // because a recycled view may still carry the previous group's setting.
           if(mList.get(groupPosition).getSeller_uid()==1147)
           {
        	   holder.home_discount.setVisibility(View.VISIBLE);
           }
           else
           {
        	   holder.home_discount.setVisibility(View.GONE);
           }
           holder.tvshopname = (TextView) convertView.findViewById(R.id.tvshopname);
           holder.tvgoodsspecies = (TextView) convertView.findViewById(R.id.tvgoodsspecies);
           holder.cbshop = (CheckBox) convertView.findViewById(R.id.cbshop);
           convertView.setTag(holder);
           holder.cbshop.setChecked(mGoodsBean.getChecked());
           holder.cbshop.setOnClickListener(new ShopBeanCheckBox(this,groupPosition));
       } else {
           holder = (ViewHolder) convertView.getTag();
           if(mList.get(groupPosition).getSeller_uid()==1147)
           {
        	   holder.home_discount.setVisibility(View.VISIBLE);
           }
           else
           {
        	   holder.home_discount.setVisibility(View.GONE);
           }
       }
       // The store picture path is appended to API_URL1, and product_def_icon is used as the
       // placeholder.
       ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1+mGoodsBean.getStorePic(), holder.img_icon_shop, ImageLoaderUtils.createRGBOptions(R.drawable.product_def_icon));
       holder.tvgoodsspecies.setText("（"+mGoodsBean.getGoodsspecies()+"）");
       holder.tvshopname.setText(mGoodsBean.getStoreName());
       
       // The listener is recreated on every bind because a recycled view may now show a different
       // group. A stale groupPosition would toggle the wrong shop.
       holder.cbshop.setOnClickListener(new ShopBeanCheckBox(this,groupPosition));
       holder.cbshop.setChecked(mGoodsBean.getChecked());

	        return convertView;
	    }

	    @Override
	    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
	                             View convertView, ViewGroup parent) {
	        final GoodsBean goodsBean = (GoodsBean) mList.get(groupPosition).getProductList().get(childPosition);
            ViewHolder holderChild;
	        if (convertView == null) {
	        	holderChild = new ViewHolder();
                convertView = mInflater.inflate(R.layout.shop_main, null);
                holderChild.rl_shop_item = (RelativeLayout) convertView.findViewById(R.id.rl_shop_item);
                holderChild.ivgoods = (ImageView) convertView.findViewById(R.id.ivgoods);
                holderChild.tvgoodsname = (TextView) convertView.findViewById(R.id.tvgoodsname);
                holderChild.tvprice = (TextView) convertView.findViewById(R.id.tvprice);
                holderChild.tvprice_old = (TextView) convertView.findViewById(R.id.tvprice_old);;
                holderChild.tvgoodsmsg = (TextView) convertView.findViewById(R.id.tvgoodsmsg);
                holderChild.tv_laji = (TextView) convertView.findViewById(R.id.tv_laji);
                holderChild.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
                holderChild.cbgoods = (CheckBox) convertView.findViewById(R.id.cbgoods);;
                holderChild.btn_reduce = (ImageButton) convertView.findViewById(R.id.btn_reduce);;
                holderChild.btn_add = (ImageButton) convertView.findViewById(R.id.btn_add);
                holderChild.cbgoods.setChecked(goodsBean.getChecked());
                convertView.setTag(holderChild);
	        }else {
	        	holderChild = (ViewHolder) convertView.getTag();
	        }
	            // The product picture uses the same base URL but default display options.
	            ImageLoader.getInstance().displayImage(NetworkConstants.API_URL1 + goodsBean.getPic(), holderChild.ivgoods);
	            holderChild.tvgoodsname.setText(goodsBean.getName());
	            holderChild.tvprice.setText("¥"+goodsBean.getPrice());
	            // isShare "1" shows the non-share price struck through, and "0" hides it. Any
	            // other value leaves whatever visibility the recycled view already had.
	            if("0".equals(goodsBean.getIsShare())){
	            	holderChild.tvprice_old.setVisibility(View.GONE);
	            }else if("1".equals(goodsBean.getIsShare())){
	            	holderChild.tvprice_old.setVisibility(View.VISIBLE);
	            	holderChild.tvprice_old.setText("¥"+goodsBean.getNotSharePrice());
	            	// setFlags replaces every other paint flag on this TextView.
	            	holderChild.tvprice_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	            }
	            holderChild.tv_goods_num.setText(goodsBean.getNum()+"");
	            holderChild.tvgoodsmsg.setText(goodsBean.toString());
	            // New listeners capture the current group and child positions, so recycled rows
	            // act on the right GoodsBean.
	            holderChild.cbgoods.setOnClickListener(new GoodsBeanCheckBox(this,groupPosition,childPosition));
	            holderChild.cbgoods.setChecked(goodsBean.getChecked());
	            holderChild.tv_laji.setOnClickListener(new DeleteDialog(this,groupPosition,childPosition));
	            holderChild.rl_shop_item.setOnClickListener(new View.OnClickListener() {

	    			@Override
	    			public void onClick(View v) {
	    			    // Opens the product detail screen with the product id and a from value of
	    			    // 1.
	    			    Intent intent=new Intent(mContext,RoarDetailsActivity.class);
	    			    intent.putExtra("id", goodsBean.getProductId());
	    			    intent.putExtra("from", 1);
	    			    mContext.startActivity(intent);
	    			        
	    			}
	    			    
	    			});
	            // A final alias is needed because the anonymous listeners below capture the
	            // holder.
	            final ViewHolder  holder = holderChild;   
	            holderChild.btn_reduce.setOnClickListener(new View.OnClickListener() {
	           
	                @Override
	                public void onClick(View v) {
	                	// The count never drops below 1. At 3 it becomes 2, and a checked item
	                	// posts ("-", price) so a subscriber can subtract one unit. At 1 it stays
	                	// 1, a toast is shown and no event is posted.
	                	int num = goodsBean.getNum();
	                    if (num <= 1) {
		                	     num = 1;
		                         Toast.makeText(mContext, "亲，宝贝不能再少了！", Toast.LENGTH_SHORT).show();
	                    }else{
		                    	num--;
		                    	if(goodsBean.getChecked()) EventBus.getDefault().post(new PayForTotalMoney("-",goodsBean.getPrice()));  
	                        }
	                    goodsBean.setNum(num);
	                    holder.tv_goods_num.setText(num+"");
	             	    // Forces a rebind so that the other rows and the group headers reflect the
	             	    // changed bean.
	             	    ExpandableListViewAdapter.this.notifyDataSetChanged();
	                }
	               
	            });
	            holderChild.btn_add.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                	int num = goodsBean.getNum();
	                	// Increments only while the count is below getKcNum. With kcNum 5, a count
	                	// of 4 becomes 5 and a checked item posts ("+", price). Otherwise the
	                	// count is set to getStock_num and the toast reports kcNum.
	                	if (num < goodsBean.getKcNum()) {
		                	 num++;
		                	 if(goodsBean.getChecked())EventBus.getDefault().post(new PayForTotalMoney("+",goodsBean.getPrice()));  	  	 
	                    }else{
	            	          num=goodsBean.getStock_num();
	            	          Toast.makeText(mContext, "现库存仅有"+goodsBean.getKcNum(), Toast.LENGTH_SHORT).show();
	                    }
	    	             goodsBean.setNum(num);
	    	             holder.tv_goods_num.setText(num+"");
	    	             ExpandableListViewAdapter.this.notifyDataSetChanged();
	                }
	            });  
	            return convertView;
	    }

	    @Override
	    public boolean isChildSelectable(int groupPosition, int childPosition) {
	        // Children must be selectable for the list to dispatch child click events.
	        return true;
	    }
}
