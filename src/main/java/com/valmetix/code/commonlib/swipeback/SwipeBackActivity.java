package com.valmetix.code.commonlib.swipeback;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.code.commonlib.swipeback.SwipeBackHelper;

public class SwipeBackActivity extends AppCompatActivity {

    public SwipeBackHelper swipeBackHelper;

    // A drag from the left edge closes the activity while this is true.
    public boolean isSwipeBackEnabled() {
        return true;
    }

    // Views not found in the activity are looked up through the swipe-back helper.
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        if (view == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }


}
