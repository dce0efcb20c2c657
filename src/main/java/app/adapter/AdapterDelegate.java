package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterDelegate<T extends RecyclerView.ViewHolder> {

    /**
     * 绑定数据
     * @param holder 需要绑定的对象
     * @param position 绑定对象的position
     */
    void bindViewHolder(T holder, int position);

    /**
     * 并根据不同的Item类型创建不同的ViewHolder
     * @param parent  父布局
     * @param viewType 根据viewType来创建不同的ViewHolder对象
     */
    T createViewHolder(ViewGroup parent, int viewType);
}
