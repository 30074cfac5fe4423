/*
 * Abstract RecyclerView adapter that leaves view creation, binding and counting to subclasses. It
 * only stores one public OnRecyclerViewListener, which holders such as BaseHolder can read to
 * report item clicks by position.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView 列表适配器的基类
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    public OnRecyclerViewListener onRecyclerViewListener;

    /**
     * 设置条目监听器
     */
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * 条目点击监听器
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
        /**
         * BaseHolder.onLongClick passes this return value back, so returning true marks the long
         * press as consumed.
         */
        boolean onItemLongClick(int position);
    }

    /**
     * 创建viewholder
     * @param parent 父窗体容器
     * @param viewType 视图类型
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定视图holder
     * @param holder holder
     * @param position 视图位置
     */
    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 获取数据数量
     */
    @Override
    public abstract int getItemCount();

}
