/*
 * An icon, label and value row inflated from option_detail_ingredient into this LinearLayout.
 * setIcon, setLabel and setValue write straight into child views found once at construction.
 */
package com.valmetix.code.foodtalent.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valmetix.code.foodtalent.R;

public class OptionIngredient extends LinearLayout {

    public ImageView iconView;
    public TextView labelView;
    public TextView valueView;

    public OptionIngredient(Context context) {
        this(context, null);
    }

    public OptionIngredient(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the layout's views to this LinearLayout and returns
        // this, so the lookups below search those children; both constructors end here, so the
        // views exist before any setter runs.
        View root = LayoutInflater.from(context).inflate(R.layout.option_detail_ingredient, this);
        TextView dividerTop = root.findViewById(R.id.divider_top);
        iconView = root.findViewById(R.id.iv_icon);
        labelView = root.findViewById(R.id.tv_label);
        valueView = root.findViewById(R.id.tv_value);
        TextView dividerBottom = root.findViewById(R.id.divider_bottom);
    }

    public void setIcon(Drawable icon){
        iconView.setImageDrawable(icon);
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

    public void setValue(String value){
        valueView.setText(value);
    }
}
