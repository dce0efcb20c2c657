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
import app.kit.core.common.event.EventMessage;
import app.adapter.WrapperPager;
import app.kit.core.common.utils.DirectoryUtils;
import app.kit.core.common.utils.LoadingDialog;
import app.kit.core.common.utils.ToastUtils;
import app.module.main.food.feature.edit.holder.FoodEditHolder;
import app.kit.core.food.features.generate.model.FoodEditModel;
import app.kit.core.food.helper.DialogHelper;
import app.kit.core.food.type.OperateType;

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

    public FoodEditHolder imageUploader;
    public File cameraFile;
    public File galleryFile;
    public String photoDir;
    public DialogHelper dialogHelper;
    public OperateType operateType;
    public Food food;

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void initData() {
        dialogHelper = new DialogHelper(this);
        photoDir = DirectoryUtils.getPhotoDirectory(this);

        Intent intent = getIntent();
        food = (Food) intent.getSerializableExtra("food");
        operateType = (OperateType) intent.getSerializableExtra("operateType");
        imageUploader = new FoodEditHolder(this, food);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new EmptyRvAdapter());
        WrapperPager.WrapperPagerBuilder wrapperPagerBuilder = WrapperPager.builder(rv);
        wrapperPagerBuilder.addHeader(imageUploader);
        wrapperPagerBuilder.build();
    }

    @Override
    public void onCameraSelected() {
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
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onAlbumSelected() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    imageUploader.setImageFile(cameraFile);
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    String photoPath;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        photoPath = dialogHelper.getPathKitKat(data);
                    } else {
                        photoPath = dialogHelper.getPathLegacy(data);
                    }
                    galleryFile = new File(photoPath);
                    imageUploader.setImageFile(galleryFile);
                }
                break;
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // event type 8 carries the food draft to be saved
        if (event.getType() == 8) {
            FoodEditHolder.FoodDraft foodDraft = (FoodEditHolder.FoodDraft) event.getData();
            if (operateType == OperateType.ADD) {
                saveFood(foodDraft);
            } else if (operateType == OperateType.MODIFY) {
                modifyFood(foodDraft, food.id);
            }
        }
    }

    public final void modifyFood(FoodEditHolder.FoodDraft foodDraft, String foodId) {
        mPresenter.editFood(foodDraft, foodId);
    }

    public final void saveFood(FoodEditHolder.FoodDraft foodDraft) {
        if (foodDraft.name == null || "".equals(foodDraft.name)) {
            ToastUtils.show(this, "请输入名称");
            return;
        } else if (foodDraft.category == null || "".equals(foodDraft.category)) {
            ToastUtils.show(this, "请选择分类");
            return;
        }
        mPresenter.addFood(foodDraft);
    }

    @Override
    public void onAddOver(BaseResult result) {
        ToastUtils.show(this, result.getMessage());
        finish();
    }

    @Override
    public FoodEditPresenter createPresenter() {
        operateType = (OperateType) getIntent().getSerializableExtra("operateType");
        FoodEditModel model = new FoodEditModel(operateType);
        return new FoodEditPresenter(model, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_food_edit;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager(), "正在保存");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(getSupportFragmentManager());
    }

    @Override
    public void onEditOver(BaseResult result) {
        ToastUtils.show(this, result.getMessage());
        finish();
    }
}
