/*
 * Binds the main categories listed on the left, painting the row at selectedPosition with color e
 * and every other row white. A tap moves the selection to that row, rebinds all rows, and posts a
 * MessageEvent with code 20 carrying the tapped position on MessageBus for any subscriber.
 */
package com.valmetix.code.foodtalent.features.category.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.food.module.common.event.MessageEvent;
import app.module.main.common.bus.MessageBus;
import app.food.category.MainCategory;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;

public class LeftAdapter extends BaseAdapter<MainCategory> {
    public TextView nameView;
    /**
     * Starts at 0 so the first row is highlighted before any tap.
     */
    public int selectedPosition = 0; // 默认选中项
    public LeftAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_left;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MainCategory mainCategory = getItems().get(position);
        nameView = holder.findView(R.id.tv_name);
        nameView.setText(mainCategory.name);

        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.e));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // Rebinding every row repaints the old selection white; refreshing only the tapped row
            // would leave two rows highlighted.
            notifyDataSetChanged();
            // 截至上面为止是左右联动，再加上下面便可以实现选中后触发其他
            MessageEvent<Integer> messageEvent = new MessageEvent<>(20, position);
            MessageBus.post(messageEvent);
        });
    }
}
