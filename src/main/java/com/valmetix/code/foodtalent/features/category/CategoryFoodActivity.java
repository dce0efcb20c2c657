/*
 * Shows the recipes for one category. initView reads the category string from the launching
 * intent, uses it as the toolbar title, and hands it on to a FragmentFood placed in the container
 * view.
 */
package com.valmetix.code.foodtalent.features.category;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.annotation.ScreenOptions;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseFragment;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.food.FragmentFood;

@ScreenOptions(title = "食谱")
public class CategoryFoodActivity extends SimpleActivity {
    @BindView(R.id.container)
    public FrameLayout container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_food;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // A missing extra gives null, which is then used as the title and stored in the bundle
        // unchanged.
        String category = getIntent().getStringExtra("category");
        Toolbar toolbar = getToolbar();
        // When there is no toolbar, only the fragment is set up.
        if (toolbar != null) {
            toolbar.setTitle(category);
        }
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        // The fragment receives the category under the same key the activity got it with.
        FragmentFood foodFragment = BaseFragment.newInstance(bundle, FragmentFood.class);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so running initView again does
        // not stack fragments.
        transaction.replace(R.id.container, foodFragment);
        transaction.commit();
    }
}
