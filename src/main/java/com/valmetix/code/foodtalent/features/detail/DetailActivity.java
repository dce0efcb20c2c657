/*
 * Shows one recipe. On every resume it reads the Food passed in the intent, sets the toolbar title
 * and cover image, and asks the presenter to load the detail, which comes back through showData to
 * fill the step list and the author avatar. The add-step, comment and delete actions first require
 * login; when logged out they open LoginActivity for a result, and onActivityResult reruns the
 * same action on success. Favourite state lives in the local database and in isFavourite, which
 * toggleFavourite flips after a worker task saves or removes the record. Deleting runs through the
 * confirm dialog, onConfirm, the presenter and then onDeleteOver, which also clears the local copy
 * and closes the screen.
 */
package com.valmetix.code.foodtalent.features.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ScreenOptions;
import lib.shared.core.base.util.ActivityUtils;
import lib.shared.core.base.util.SnackbarUtils;
import shared.app.core.common.util.TaskExecutor;
import shared.app.core.common.util.ToastUtil;
import app.adapter.WrapperPager;
import app.food.data.FoodDbHelper;
import app.food.data.FoodConverter;
import app.detail.header.DetailStepFooter;
import app.detail.header.DetailStepHeader;
import app.detail.header.IngredientHeader;
import app.detail.model.DetailModel;
import image.loader.ImageLoader;
import app.food.category.EditMode;
import lib.food.core.talent.util.DialogUtils;
import lib.shared.core.media.file.FileNameHasher;
import lib.food.core.talent.util.UserSession;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.dialog.CustomAlertDialog;
import com.valmetix.code.foodtalent.features.comment.CommentActivity;
import com.valmetix.code.foodtalent.features.detail.adapter.StepAdapter;
import com.valmetix.code.foodtalent.features.detail.entity.Detail;
import com.valmetix.code.foodtalent.features.detail.entity.Step;
import com.valmetix.code.foodtalent.features.detail.presenter.DetailPresenter;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.StepEditActivity;
import com.valmetix.code.foodtalent.features.login.LoginActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@ScreenOptions(title = "详情")
public class DetailActivity extends SimpleActivity<DetailPresenter> implements CommonContract.View<Detail>, CustomAlertDialog.ConfirmListener {

    @BindView(R.id.rv) public RecyclerView rv;
    @BindView(R.id.fab) public FloatingActionButton fab;
    @BindView(R.id.iv_thumb) public ImageView ivThumb;

    public Food food;  //传递的菜谱对象
    /**
     * Read from the local database in updateFavouriteIcon and flipped by toggleFavourite;
     * FavouriteTask receives its current value at submit time to choose between save and delete.
     */
    public boolean isFavourite = false;    //标识当前菜谱是否被收藏


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initView() {

    }

    /**
     * Runs from onResume, so it repeats every time the screen returns to the foreground and the
     * detail is requested again each time. The intent must carry both a Food under "food" and an
     * id under "foodId"; the id is what the presenter loads.
     */
    public final void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Intent intent = getIntent();
        food = (Food) intent.getSerializableExtra("food");
        String foodId = intent.getStringExtra("foodId");

        //初始化标题
        String title = food.name;
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);    //设置标题
        }

        //初始化图片
        String imgName = FileNameHasher.hash(food.image);
        // The image field is hashed into the file name the loader looks up, the same step showData
        // uses for the author avatar.
        ImageLoader.RequestBuilder builder = ImageLoader.with(this);
        builder.target(ivThumb);
        builder.load(imgName);
        builder.into();

        rv.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.loadDetail(foodId);
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter(new DetailModel(), this);
    }

    /**
     * Checks run in order: login first, then ownership of the recipe, so a logged-out user is sent
     * to login before ownership is checked.
     */
    public final void onAddStepClick() {
        if (UserSession.isNotLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, CODE_REQUEST_ADD_STEP);
            return;
        }

        if (!UserSession.isOwner(food.userId)) {
            DialogUtils.showTip(getSupportFragmentManager(), "您没有操作权限", null);
            return;
        }

        openStepEdit();
    }

    public final void openStepEdit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("operateType", EditMode.ADD);
        bundle.putString("foodId", food.id);
        ActivityUtils.start(StepEditActivity.class, bundle);
    }

    public final void onCommentClick() {
        if (UserSession.isNotLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, CODE_REQUEST_COMMENT);
            return;
        }

        openComment();
    }

    /**
     * Also rerun by onActivityResult after a successful login, so the ownership check still
     * applies to the newly logged-in user before the confirm dialog opens.
     */
    public final void onDeleteClick() {
        if (UserSession.isNotLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, CODE_REQUEST_DELETE);
            return;
        }

        if (!UserSession.isOwner(food.userId)) {
            DialogUtils.showTip(getSupportFragmentManager(), "您没有操作权限", null);
            return;
        }

        showDeleteConfirm();
    }

    public final void showDeleteConfirm() {
        // This activity is the dialog's listener, so a confirmation arrives in onConfirm.
        DialogUtils.showConfirm(getSupportFragmentManager(), "确认删除吗？").setListener(this);
    }

    public final void openComment() {
        Bundle bundle = new Bundle();
        bundle.putString("foodId", food.id);
        bundle.putString("foodName", food.name);
        ActivityUtils.start(CommentActivity.class, bundle);
    }

    /**
     * Request codes tell onActivityResult which action to resume once LoginActivity returns.
     */
    private final static int CODE_REQUEST_COMMENT = 10008;
    private final static int CODE_REQUEST_ADD_STEP = 10005;
    private final static int CODE_REQUEST_DELETE = 10006;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK shows the same re-login toast, whichever request code it
        // belongs to.
        if (resultCode == Activity.RESULT_OK) {
            if (CODE_REQUEST_COMMENT == requestCode) {
                openComment();
            }

            if (CODE_REQUEST_ADD_STEP == requestCode) {
                openStepEdit();
            }

            if (CODE_REQUEST_DELETE == requestCode) {
                onDeleteClick();
            }
        } else {
            //处理登录取消的情况
            ToastUtil.show(this, "请重新授权登录");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        updateFavouriteIcon();
        return true;
    }

    /**
     * Called from onCreateOptionsMenu, so the flag is synced with the database whenever the menu
     * is created.
     */
    public final void updateFavouriteIcon() {
        //获取当前菜谱是否被收藏
        isFavourite = FoodDbHelper.existsByFoodId(food.id);
        // Takes the first toolbar menu item as the favourite entry, so that item's position in
        // menu_detail matters.
        Toolbar toolbar = getToolbar();

        //更新图标
        MenuItem item = toolbar.getMenu().getItem(0);
        if (isFavourite) {
            item.setIcon(getDrawable(R.drawable.ic_collect_fill));
        } else {
            item.setIcon(getDrawable(R.drawable.ic_collect));
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favourite:
                toggleFavourite(item);
                break;

            case R.id.step_add:
                onAddStepClick();
                break;

            case R.id.comment:
                onCommentClick();
                break;

            case R.id.delete:
                onDeleteClick();
                break;
        }

        // The superclass handler is called for every item, whether or not it was handled here.
        return super.onMenuItemClick(item);
    }

    public final void toggleFavourite(MenuItem item) {
        // The icon is switched before the database work, based on the state prior to this click.
        if (!isFavourite) {
            item.setIcon(getDrawable(R.drawable.ic_collect_fill));  //更新UI
        } else {
            item.setIcon(getDrawable(R.drawable.ic_collect));
        }

        //在子线程中操作数据库
        FavouriteTask task = new FavouriteTask(food, isFavourite);
        Future<Boolean> future = TaskExecutor.getInstance().submit(task);
        try {
            // get blocks the calling thread until the task finishes, so the database write runs on
            // the executor but the snackbar waits for it. A true result means the recipe was
            // saved, false that it was removed.
            Boolean result = future.get();
            //给个提示
            if (result) {
                SnackbarUtils.show(ivThumb, "收藏成功");
            } else {
                SnackbarUtils.show(ivThumb, "已取消收藏");
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Flipped only after the task has been submitted and awaited, so each FavouriteTask sees
        // the state from before this click.
        isFavourite = !isFavourite;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        //通过反射让菜单显示图标
        if (menu != null && menu.getClass() == MenuBuilder.class) {
            // Any exception from the lookup or the invoke is ignored, so preparation goes on to
            // the superclass either way.
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception ignored) {
            }
        }

        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onDeleteOver(BaseResult result) {
        // Runs after the presenter's deleteFood and removes any local favourite record for the
        // recipe before the screen finishes.
        FoodDbHelper.deleteByFoodId(food.id);   //本地数据库也要处理
        ToastUtil.show(this, result.getMessage());
        finish();
    }

    /**
     * Holds the recipe and the favourite state as they were when submitted. call saves the recipe
     * when it was not a favourite and deletes it otherwise, returning true exactly when it saved.
     */
    public class FavouriteTask implements Callable<Boolean> {

        public Food food;
        public boolean favourite;

        public FavouriteTask(Food food, boolean favourite) {
            this.food = food;
            this.favourite = favourite;
        }

        @Override
        public Boolean call() {
            String foodId = food.id;

            //处理收藏
            if (!favourite) {
                //持久化菜谱对象
                FoodDbHelper.saveFood(FoodConverter.toDbFood(food));
            } else {
                FoodDbHelper.deleteByFoodId(foodId);
            }

            return !favourite;
        }
    }

    @Override
    public void onConfirm() {
        mPresenter.deleteFood(food.id);
    }

    @Override
    public void showData(BaseResult<Detail> result) {
        // A new adapter is built on each showData call, replacing the previous one on the list.
        BaseAdapter<Step> adapter = new StepAdapter(this);
        Detail detail = result.getData();
        Detail.User user = detail.user;
        // This local food comes from the loaded detail and shadows the field taken from the
        // intent; the ingredient header below uses it.
        Food food = detail.food;
        List<Step> stepList = detail.stepList;
        adapter.getItems().addAll(stepList);
        rv.setAdapter(adapter);

        //菜谱作者的头像
        if (user != null) {
            String headImg = user.headImg;
            String imgName = FileNameHasher.hash(headImg);
            ImageLoader.RequestBuilder builder = ImageLoader.with(this);
            builder.target(fab);
            builder.load(imgName);
            builder.circleCrop(true);
            builder.into();
        } else {
            fab.setImageDrawable(getDrawable(R.drawable.ic_photo));
        }

        //给菜谱加个 HeaderView
        WrapperPager.WrapperPagerBuilder pagerBuilder = WrapperPager.builder(rv);
        pagerBuilder.addHeader(new DetailStepHeader(this, "食材"));
        pagerBuilder.addHeader(new IngredientHeader(this, food.ingredient));
        pagerBuilder.addHeader(new DetailStepHeader(this, "烹饪步骤"));
        pagerBuilder.addFooter(new DetailStepFooter(this));
        pagerBuilder.build();
    }
}
