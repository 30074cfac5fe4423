/*
 * Generic RecyclerView adapter with built-in paging. Binding a row flagged as MORE asks the
 * subclass for the next page through onLoadMore, and notifyData appends the page that comes back
 * and decides whether more pages may be requested. Subclasses supply the view holder through
 * createViewHolder. An optional click listener receives the tapped row, its position and its data
 * item.
 */
package hongbao.app.uis.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import hongbao.app.uis.adapter.holder.BaseRecyclerViewHolder;
import hongbao.app.uis.utils.UiUtils;

import java.util.List;

public abstract class BaseRecycleAdapter<T extends BaseRecyclerViewHolder, D> extends RecyclerView.Adapter<T> {
    public List<D> mDatas;
    /**
     * True while a page request is pending or once the last page has been seen, which blocks
     * duplicate onLoadMore calls.
     */
    private boolean is_load = false;
    /**
     * Next page number to request. It starts at 2, so the first page is expected to be loaded
     * before the adapter is given its data.
     */
    private int currentpage = 2;
    public static final int ITEM = 0;
    private static final int MORE = 1;
    public BaseRecycleAdapter(List<D> mDatas) {
        setData(mDatas);
    }
    public void setData(List<D> mDatas) {
        this.mDatas = mDatas;
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {

        return createViewHolder();
    }
    @Override
    public void onBindViewHolder(T holder, int position) {
        // The load is triggered during binding, before the row's own data is set.
        if (getItemViewType(position) == MORE) {
            loadMore();
        }
        holder.setData(mDatas.get(position));
        if (mOnItemClickLitener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView,position,mDatas.get(position));
                }
            });

        }

    }
    @Override
    public int getItemViewType(int position) {
        // Two rows trigger loading: the last and the middle. With 10 items, positions 9 and 5
        // return MORE; with 1 item, position 0 matches both.
        return position == getItemCount() - 1 || position == getItemCount() / 2 ? MORE : ITEM;
    }
    public void loadMore() {
        if (!is_load) {
            is_load = true;
            onLoadMore(currentpage);
        }
    }


    public void notifyData(List<D> list) {
        if (list != null) {
            // A page shorter than 30 items is taken as the last, so loading stays blocked; a full
            // page unblocks it and moves to the next page. Starting from page 2, a 30-item reply
            // sets currentpage to 3, while a 12-item reply stops paging.
            if (list.size() < 30) {
                is_load = true;
            } else {
                is_load = false;
                currentpage++;
            }
            if (list != null) {
                if (mDatas != null) {
                    mDatas.addAll(list);
                } else
                    setData(list);
            }
            // The refresh is posted to UiUtils's handler instead of being called directly, so it
            // runs later as a queued task.
            UiUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

    }

    public abstract void onLoadMore(int page);

    /**
     * 创建自定义的Viewholder
     *
     * @return 自定义的Viewholder
     */
    public abstract T createViewHolder();

    public interface OnItemClickLitener<D> {
        void onItemClick(View view, int position, D d);
    }


    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
