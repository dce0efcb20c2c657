/*
 * Header delegate contract like AdapterDelegate plus a span width. HeaderSpanLookup and
 * WrapperSpanLookup read that width to size header rows in a grid.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface SpanAdapterDelegate<T extends RecyclerView.ViewHolder> {
    void bindViewHolder(T holder, int position);
    T createViewHolder(ViewGroup parent, int viewType);

    /**
     * 获取当前Item占格数
     *
     * @return 当前Item占格数
     */
    int getSpanCount();
}
