/*
 * Defines the factory for the load-more row shown while further pages remain. It also holds
 * textRow, the one builder that its own DEFAULT and the DEFAULTs of EmptyViewState and
 * FooterFactory all call, so the three rows look alike.
 */
package lib.shared.core.common.loadmore;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.core.common.utils.ScreenUtils;

import com.valmetix.code.commonlib.complex.ViewHolder;

/**
 * 加载更多行，类型 1：还有下一页，显示时加载下一页
 */
public interface HeaderFactory {
    HeaderFactory DEFAULT = (parent, viewType) -> textRow(parent, "加载中...");

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    // 一行居中的提示文字
    static RecyclerView.ViewHolder textRow(ViewGroup parent, String text) {
        TextView textView = new TextView(parent.getContext());
        // RecyclerView.LayoutParams with full width and wrapped height, so the row fills the
        // list's width and is as tall as its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Twelve dp converted to pixels for the screen's density and used on all four sides.
        int padding = ScreenUtils.dp2px(parent.getContext(), 12f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // Wraps the view in the library ViewHolder together with its context and parent.
        return new ViewHolder(parent.getContext(), textView, parent);
    }
}
