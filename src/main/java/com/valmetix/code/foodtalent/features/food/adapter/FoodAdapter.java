/*
 * Binds each Food to a grid cell from item_food, loading into iv_image the value
 * FileNameHasher.hash returns for food.image and putting food.name in tv_name. Tapping a cell
 * starts DetailActivity with the food's id under "foodId" and the whole Food under "food".
 */
package com.valmetix.code.foodtalent.features.food.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.shared.core.base.util.ActivityUtils;
import image.loader.ImageLoader;
import lib.shared.core.media.file.FileNameHasher;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.detail.DetailActivity;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class FoodAdapter extends BaseAdapter<Food> {
    /**
     * Reassigned on every bind, so these fields only ever point at the most recently bound cell's
     * views.
     */
    public ImageView foodImageView;
    public TextView nameTextView;

    public FoodAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_food;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        foodImageView = holder.findView(R.id.iv_image);
        nameTextView = holder.findView(R.id.tv_name);

        Food food = getItems().get(position);
        String imageUrl = FileNameHasher.hash(food.image);
        ImageLoader.RequestBuilder builder = ImageLoader.with(mContext);
        builder.load(imageUrl);
        builder.target(foodImageView);
        // No size is requested here, so ImageLoader decides the size of the loaded image.
        builder.into();
        nameTextView.setText(food.name);
        // The lambda captures this position's food, so each cell opens its own item even though
        // the view fields are shared.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("foodId", food.id);
            // This works because Food implements Serializable; the detail screen gets both the id
            // and the full object.
            bundle.putSerializable("food", food);
            ActivityUtils.start(DetailActivity.class, bundle);
        });
    }

}
