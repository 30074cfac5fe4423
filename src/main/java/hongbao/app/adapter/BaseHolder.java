/*
 * Base RecyclerView holder that forwards clicks on root_layout to an OnRecyclerViewListener and
 * reports the position last given to setPosition. Subclasses supply the listener through
 * getOnRecyclerViewListener. They must also assign root_layout before setPosition is called,
 * because the click handler is attached only to a non-null root_layout.
 */
package hongbao.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 设置条目的holder
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public    int position;
    public    ViewGroup root_layout;
    private   BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;

    public BaseHolder(View itemView) {
        super(itemView);

    }

    /**
     * Called on each bind; it also re-reads the listener from the subclass, replacing any listener
     * given earlier through setOnRecyclerViewListener.
     */
    public void setPosition(int position) {
        this.position = position;
        this.onRecyclerViewListener = getOnRecyclerViewListener();
        if(root_layout != null){
            root_layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if(onRecyclerViewListener != null){
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(onRecyclerViewListener != null){
            return onRecyclerViewListener.onItemLongClick(position);
        }
        // With no listener, the long click is reported as not consumed.
        return false;
    }

    /**
     * 获取条目监听器
     */
    public abstract BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener();

    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
        if(root_layout != null){
            root_layout.setOnClickListener(this);
        }
    }
}
