/*
 * Shows every food stored through FoodDbHelper in a two-column grid, converting each DBFood to a
 * Food with FoodConverter before handing the list to a FoodAdapter. The list is reloaded in
 * onResume, so changes made on other screens appear on return, and an empty result swaps the grid
 * for the empty tip. No presenter is used; the database is read directly on each load.
 */
package com.valmetix.code.foodtalent.features.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ScreenOptions;
import app.food.data.FoodConverter;
import app.food.data.FoodDbHelper;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.db.entity.DBFood;
import com.valmetix.code.foodtalent.features.food.adapter.FoodAdapter;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import java.util.ArrayList;
import java.util.List;

@ScreenOptions(title = "我的收藏")
public class CollectActivity extends SimpleActivity {

    @BindView(R.id.rv)
    public RecyclerView rv;

    @BindView(R.id.tv_tip_empty)
    public TextView tvTipEmpty;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load data every time the activity becomes visible to reflect changes in collection
        loadCollection();
    }



    /**
     * Each call builds a fresh layout manager and a fresh adapter and sets them on rv, replacing
     * whatever the last call set, so items never pile up across resumes.
     */
    public final void loadCollection() {
        List<DBFood> dbFoods = FoodDbHelper.loadAll();
        List<Food> foods = new ArrayList<>();
        for (DBFood f : dbFoods) {
            foods.add(FoodConverter.toFood(f));
        }

        // With zero rows the grid is hidden, but it still gets an empty adapter below.
        if (foods.isEmpty()) {
            tvTipEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            tvTipEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }

        rv.setLayoutManager(new GridLayoutManager(this, 2));
        BaseAdapter<Food> adapter = new FoodAdapter(this);
        adapter.getItems().addAll(foods);
        rv.setAdapter(adapter);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
