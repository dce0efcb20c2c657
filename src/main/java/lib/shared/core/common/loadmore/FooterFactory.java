/*
 * Creates the load-more row shown for an empty result; DEFAULT builds it with
 * HeaderFactory.textRow.
 */
package lib.shared.core.common.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多行，类型 3：列表没有数据
 */
public interface FooterFactory {
    FooterFactory DEFAULT = (parent, viewType) -> HeaderFactory.textRow(parent, "暂无数据");

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}
