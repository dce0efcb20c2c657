/*
 * Screen for adding or modifying a food, driven by the Food and EditMode passed in the launching
 * Intent. The FoodEditHolder form is the only header of the list. Picking an image goes through
 * onCameraSelected, which has the camera write to a new timestamped file under the "photo"
 * directory, or through onAlbumSelected, which opens a content picker. onActivityResult then
 * passes the resulting File to the form. A MessageEvent with code 8 carries a FoodDraft, which
 * onReceiveEvent sends to addFood or editFood according to operateType. onAddOver and onEditOver
 * show the server's message and close the screen.
 */
package com.valmetix.code.foodtalent.features.generate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;
import app.adapter.WrapperPager;
import lib.shared.core.base.util.DirectoryUtils;
import shared.app.core.common.util.LoadingHelper;
import shared.app.core.common.util.ToastUtil;
import app.module.main.food.feature.edit.holder.FoodEditHolder;
import app.module.main.food.feature.edit.model.FoodModel;
import app.media.path.FilePathResolver;
import app.food.category.EditMode;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.EmptyRvAdapter;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.presenter.FoodEditPresenter;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import java.io.File;

@ScreenOptions(
        title = "添加食谱"
)
public class FoodEditActivity extends SimpleActivity<FoodEditPresenter>
        implements CommonContract.View<String>,
        SingleUploadImage.OperateListener {

    @BindView(R.id.rv)
    public RecyclerView rv;

    public FoodEditHolder foodEditor;
    /**
     * Set just before the camera is launched and read back when result 1001 arrives, since the
     * camera writes to this file, not into the result Intent.
     */
    public File cameraFile;
    public File galleryFile;
    public String photoDir;
    public FilePathResolver pathResolver;
    /**
     * Read from the "operateType" extra both here in initView and in createPresenter, so the model
     * and the event handling agree on the mode.
     */
    public EditMode operateType;
    public Food food;

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void initView() {
        pathResolver = new FilePathResolver(this);
        photoDir = DirectoryUtils.getDirectory(this, "photo");

        Intent intent = getIntent();
        // getSerializableExtra returns null if "food" is absent, and FoodEditHolder then receives
        // null; MODIFY mode needs this extra because food.id is read later.
        food = (Food) intent.getSerializableExtra("food");
        operateType = (EditMode) intent.getSerializableExtra("operateType");
        foodEditor = new FoodEditHolder(this, food);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list's own adapter adds no rows, so the list shows only the header added below.
        rv.setAdapter(new EmptyRvAdapter());
        WrapperPager.WrapperPagerBuilder wrapperPagerBuilder = WrapperPager.builder(rv);
        wrapperPagerBuilder.addHeader(foodEditor);
        wrapperPagerBuilder.build();
    }

    @Override
    public void onCameraSelected() {
        // The name is the current time in milliseconds plus ".jpg", which gives each photo its own
        // file under photoDir.
        String imageName = System.currentTimeMillis() + ".jpg";
        cameraFile = new File(photoDir, imageName);
        Uri cameraUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this, "com.valmetix.code.foodtalent.fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // 1001 is the request code that onActivityResult matches to a camera result.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onAlbumSelected() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // 1002 is the request code that onActivityResult matches to an album pick.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Cancelled or failed results leave the form unchanged for both request codes.
                if (resultCode == RESULT_OK) {
                    foodEditor.setImageFile(cameraFile);
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    String photoPath;
                    // The path is resolved by API level, because the picker's result Intent is
                    // read differently on KitKat and later than on older releases.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        photoPath = pathResolver.resolveUriPath(data);
                    } else {
                        photoPath = pathResolver.queryIntentData(data);
                    }
                    // new File throws a NullPointerException if the resolver returned null.
                    galleryFile = new File(photoPath);
                    foodEditor.setImageFile(galleryFile);
                }
                break;
        }
    }

    @Override
    public void onReceiveEvent(MessageEvent event) {
        super.onReceiveEvent(event);
        // event type 8 carries the food draft to be saved
        if (event.getCode() == 8) {
            FoodEditHolder.FoodDraft foodDraft = (FoodEditHolder.FoodDraft) event.getData();
            // An operateType that is neither ADD nor MODIFY, including null, makes the draft be
            // dropped.
            if (operateType == EditMode.ADD) {
                saveFood(foodDraft);
            } else if (operateType == EditMode.MODIFY) {
                // food must be non-null here, or reading food.id throws a NullPointerException.
                modifyFood(foodDraft, food.id);
            }
        }
    }

    public final void modifyFood(FoodEditHolder.FoodDraft foodDraft, String foodId) {
        mPresenter.editFood(foodDraft, foodId);
    }

    public final void saveFood(FoodEditHolder.FoodDraft foodDraft) {
        // The checks run in order: a null or empty name stops with "请输入名称", and only once the name
        // passes is the category checked with "请选择分类", so at most one message appears.
        if (foodDraft.name == null || "".equals(foodDraft.name)) {
            ToastUtil.show(this, "请输入名称");
            return;
        } else if (foodDraft.category == null || "".equals(foodDraft.category)) {
            ToastUtil.show(this, "请选择分类");
            return;
        }
        mPresenter.addFood(foodDraft);
    }

    @Override
    public void onAddOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        finish();
    }

    @Override
    public FoodEditPresenter createPresenter() {
        operateType = (EditMode) getIntent().getSerializableExtra("operateType");
        // The model is built from the mode, so what it does with a draft depends on the same
        // extra.
        FoodModel model = new FoodModel(operateType);
        return new FoodEditPresenter(model, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_food_edit;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void showLoading() {
        // The progress dialog is shown and dismissed through the support FragmentManager, with the
        // label "正在保存".
        LoadingHelper.show(getSupportFragmentManager(), "正在保存");
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(getSupportFragmentManager());
    }

    @Override
    public void onEditOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        finish();
    }
}
