/*
 * A title row inflated from widget_title_indicator whose text comes from the title attribute set
 * on it in XML.
 */
package com.valmetix.code.foodtalent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.Styleable;

import com.valmetix.code.foodtalent.R;

public class TitleIndicator extends ConstraintLayout {

    public TitleIndicator(Context context){
        this(context, null);
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root = LayoutInflater.from(context).inflate(R.layout.widget_title_indicator, this);
        ImageView indicatorView = root.findViewById(R.id.iv_indicator);
        TextView titleView = root.findViewById(R.id.tv_title);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.TitleIndicator);
        String title = typedArray.getString(R.styleable.TitleIndicator_title);
        // The title is read before recycle returns the TypedArray; a missing or empty title leaves
        // the layout's own text in place.
        typedArray.recycle();
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        }
    }
}
