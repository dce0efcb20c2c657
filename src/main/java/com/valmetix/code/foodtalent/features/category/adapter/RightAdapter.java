/*
 * Binds the category items on the right, each row showing its item's name and the drawable whose
 * resource id the item supplies. Tapping a row opens CategoryFoodActivity with the item's name in
 * a Bundle under the "category" key.
 */
package com.valmetix.code.foodtalent.features.category.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.shared.core.base.util.ActivityUtils;
import app.food.category.CategoryItem;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.category.CategoryFoodActivity;

public class RightAdapter extends BaseAdapter<CategoryItem> {
    public ImageView iconView;
    public TextView nameView;

    public RightAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_right;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        iconView = holder.findView(R.id.iv_icon);
        nameView = holder.findView(R.id.tv_name);
        CategoryItem item = getItems().get(position);
        int drawableId = item.getDrawableId();
        String name = item.getName();
        nameView.setText(name);
        // getDrawable throws Resources.NotFoundException if the id is not a valid drawable
        // resource.
        iconView.setImageDrawable(mContext.getDrawable(drawableId));

        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // name was captured when the row was bound, so the tap sends the item shown in that
            // row.
            bundle.putString("category", name);
            ActivityUtils.start(CategoryFoodActivity.class, bundle);
        });
    }
}
