/*
 * Creates the load-more row shown once no page remains; DEFAULT builds it with
 * HeaderFactory.textRow.
 */
package lib.shared.core.common.loadmore;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多行，类型 2：已经是最后一页
 */
public interface EmptyViewState {
    EmptyViewState DEFAULT = (parent, viewType) -> HeaderFactory.textRow(parent, "没有更多了");

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);
}
