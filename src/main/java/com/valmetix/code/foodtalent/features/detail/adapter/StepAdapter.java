/*
 * Binds each Step to a row from item_detail_step by loading its image into iv_step and setting its
 * text on tv_step. The image address is passed through FileNameHasher.hash first, and the hashed
 * value is what ImageLoader loads, requested at the full screen width.
 */
package com.valmetix.code.foodtalent.features.detail.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.core.common.utils.ScreenUtils;
import image.loader.ImageLoader;
import lib.shared.core.media.file.FileNameHasher;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.detail.entity.Step;

public class StepAdapter extends BaseAdapter<Step> {
    /**
     * Both view fields are overwritten on every bind, so after a scroll they refer to whichever
     * row was bound last, not to any fixed row.
     */
    public ImageView stepImageView;
    public TextView stepTextView;

    public StepAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_detail_step;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        stepImageView = holder.findView(R.id.iv_step);
        stepTextView = holder.findView(R.id.tv_step);

        Step step = getItems().get(position);
        String hashImageUri = FileNameHasher.hash(step.stepImageUrl);
        ImageLoader.RequestBuilder builder = ImageLoader.with(mContext);
        builder.load(hashImageUri);
        builder.target(stepImageView);
        // The requested size is the screen width in pixels, so each step image is loaded for a
        // full-width slot.
        builder.size(ScreenUtils.getScreenWidth(mContext));
        builder.into();
        stepTextView.setText(step.stepText);
    }
}
