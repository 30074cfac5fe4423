/*
 * Shows avatar images for a list of IM contact ids in a RecyclerView. Each bound id is looked up
 * through the contact service of the IM kit from LoginSampleHelper. Its avatar path is made
 * absolute when needed, and Universal Image Loader draws it with a default head placeholder.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.nostra13.universalimageloader.core.ImageLoader;

import hongbao.app.R;
import hongbao.app.mode.NetworkConstants;
import hongbao.app.util.ImageLoaderUtils;
import hongbao.app.util.openim.LoginSampleHelper;

import java.util.ArrayList;
import java.util.List;

public class HeaderImageAdapter extends  BaseRecyclerAdapter {

    /**
     * Starts empty, so getItemCount is zero before any setDataList call.
     */
    private List<String> dataList=new ArrayList<>();

    public List<String> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list and redraws all items; a null list would fail in getItemCount.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.header_img,null);
        return new HeaderImageAdapter.HeaderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeaderHolder hodler = (HeaderHolder) viewHolder;
        hodler.setPosition(position);
        IYWContactService contactService = LoginSampleHelper.getInstance().getIMKit().getContactService();
        // Each id must resolve to a contact with a non-null avatar path, since startsWith is
        // called on it next.
        IYWContact mContact = contactService.getWXIMContact(getDataList().get(position));
        String headPath = mContact.getAvatarPath();
        if (!headPath.startsWith("http://")) {
          headPath=   NetworkConstants.IMG_BASE_PATH +headPath;
        }
        ImageLoader.getInstance().displayImage(headPath, hodler.header, ImageLoaderUtils.createOptions(R.drawable.headnormal));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class HeaderHolder extends BaseHolder {

        ImageView header;
        public HeaderHolder(View itemView) {
            super(itemView);
            // The avatar view is found once per holder and reused on every bind.
            header = (ImageView) itemView.findViewById(R.id.head);
        }

        @Override
        public OnRecyclerViewListener getOnRecyclerViewListener() {
            return onRecyclerViewListener;
        }
    }
}
