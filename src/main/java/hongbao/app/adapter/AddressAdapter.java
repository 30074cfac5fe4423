/*
 * Shows a list of address rows in a RecyclerView; each row has three selectable region levels and
 * a delete icon. Taps on a level are not handled here. Each tap is packed into a Message and
 * posted to the Handler given to the constructor, carrying the row position, the level and the
 * row's AddressVo. The add, change and remove methods keep the public list and the RecyclerView
 * notifications in step. isDelete together with changeAll switches every row between select mode
 * and delete mode.
 */
package hongbao.app.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hongbao.app.R;
import hongbao.app.bean.AddressVo;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter{
    /**
     * Backing list read by getItemCount and onBindViewHolder; edits made straight on it are not
     * shown until one of the notify calls runs.
     */
    public ArrayList<AddressVo> addressVos = new ArrayList<>();
    /**
     * Receives one Message per level tap.
     */
    private Handler handler;
    /**
     * When true, each bound row shows only the delete icon and hides select_address; set it and
     * call changeAll to apply it to rows already on screen.
     */
    public boolean isDelete = false;
    public AddressAdapter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params, so full-width, wrap-height
        // params are set by hand below.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.advert_send_address_item, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return new SendAddresHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SendAddresHolder sendAddresHolder = (SendAddresHolder) holder;
        // Each level falls back to "全国" when its key is empty; levels 2 and 3 test the code
        // (getCity, getDistrict) but display the name.
        if(TextUtils.isEmpty(addressVos.get(position).getRegion_name())){
            sendAddresHolder.select_address1.setText("全国");
        }else{
            sendAddresHolder.select_address1.setText(addressVos.get(position).getRegion_name());
        }
        sendAddresHolder.select_address1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle b = new Bundle();
                // grade tells the receiver which level was tapped: 1 here, and 2 and 3 in the
                // listeners below.
                b.putInt("position",position);
                b.putInt("grade",1);
                b.putSerializable("AddressVo",addressVos.get(position));
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });
        if(TextUtils.isEmpty(addressVos.get(position).getCity())){
            sendAddresHolder.select_address2.setText("全国");
        }else{
            sendAddresHolder.select_address2.setText(addressVos.get(position).getCityName());
        }
        if(TextUtils.isEmpty(addressVos.get(position).getDistrict())){
            sendAddresHolder.select_address3.setText("全国");
        }else{
            sendAddresHolder.select_address3.setText(addressVos.get(position).getDistrictName());
        }
        sendAddresHolder.select_address2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putInt("position",position);
                b.putInt("grade",2);
                b.putSerializable("AddressVo",addressVos.get(position));
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });
        sendAddresHolder.select_address3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putInt("position",position);
                b.putInt("grade",3);
                b.putSerializable("AddressVo",addressVos.get(position));
                msg.setData(b);
                handler.sendMessage(msg);
            }
        });
        // position is captured at bind time, so remove relies on the range rebind it triggers to
        // refresh the positions captured by later rows.
        sendAddresHolder.address_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });
        if (isDelete){
            sendAddresHolder.address_delete.setVisibility(View.VISIBLE);
            sendAddresHolder.select_address.setVisibility(View.GONE);
        }else{
            sendAddresHolder.address_delete.setVisibility(View.GONE);
            sendAddresHolder.select_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return addressVos.size();
    }

    public void add(AddressVo addressVo) {
        // Example: with 3 rows the new item goes to index 3, which is also the inserted position
        // reported.
        int offest = addressVos.size();
        addressVos.add(addressVo);
        notifyItemInserted(offest);
        notifyItemRangeChanged(offest, getItemCount());
    }

    /**
     * offest must be an existing index; only that row is rebound.
     */
    public void change(int offest,AddressVo addressVo) {
        addressVos.set(offest,addressVo);
        notifyItemChanged(offest);
    }

    /**
     * Rebinds every row, so a change to isDelete reaches all rows already on screen.
     */
    public void changeAll(){
        notifyItemRangeChanged(0, addressVos.size());
    }

    public void remove(int offest) {
        addressVos.remove(offest);
        notifyItemRemoved(offest);
        // Rebinding from the removed index updates the positions held by click listeners; e.g.
        // removing index 1 from 4 rows rebinds from index 1 on, so the former row 2 now reports
        // position 1.
        notifyItemRangeChanged(offest, getItemCount());
    }
    /**
     * Holds the three level labels, the select_address label and the delete icon for one row.
     */
    private class SendAddresHolder extends BaseAddressHolder {

        private TextView select_address,select_address1,select_address2,select_address3;
        private ImageView address_delete;

        public SendAddresHolder(View view) {
            super(view);
            select_address1 = (TextView) view.findViewById(R.id.select_address1);
            select_address = (TextView) view.findViewById(R.id.select_address);
            select_address2 = (TextView) view.findViewById(R.id.select_address2);
            select_address3 = (TextView) view.findViewById(R.id.select_address3);
            address_delete = (ImageView)view.findViewById(R.id.address_delete);
        }
    }
}
