/*
 * Lets the user add or change one recipe step. The step and food id come from the launching
 * intent, and a StepEditHolder is shown as the header of the RecyclerView. Images from the camera
 * or the gallery come back through onActivityResult and are passed to that holder. createPresenter
 * sets editMode from the intent, and StepModel gets the same mode. A code-9 event carrying a
 * StepEditHolder.StepDraft goes through saveStep to the presenter. The add and edit callbacks show
 * the server message and close the screen.
 */
package com.valmetix.code.foodtalent.features.generate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import app.food.category.EditMode;
import app.module.main.food.feature.edit.holder.StepEditHolder;
import app.module.main.food.feature.edit.model.StepModel;
import app.media.path.FilePathResolver;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.EmptyRvAdapter;
import com.valmetix.code.foodtalent.features.detail.entity.Step;
import com.valmetix.code.foodtalent.features.generate.presenter.StepEditPresenter;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import java.io.File;

@ScreenOptions(title = "步骤添加")
public class StepEditActivity extends SimpleActivity<StepEditPresenter>
        implements CommonContract.View<String>, SingleUploadImage.OperateListener {
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Read from the "foodId" extra and sent only when adding a step.
     */
    public String foodId;
    /**
     * Read from the "step" extra. It can be null when the extra is absent, but in MODIFY mode
     * saveStep reads its id.
     */
    public Step step;
    /**
     * Directory where onCameraSelected creates the file the camera writes into.
     */
    public String cacheDir;
    public FilePathResolver pathResolver;
    /**
     * Stays ADD unless createPresenter finds an "operateType" extra.
     */
    public EditMode editMode = EditMode.ADD;
    public StepEditHolder stepEditor;
    /**
     * Set before the camera starts, so the 1001 result knows which file holds the photo; the
     * result intent itself is not read.
     */
    @Nullable
    public File cameraFile;
    /**
     * File built from the path resolved for the gallery result.
     */
    @Nullable
    public File pickedFile;

    /**
     * 处理拍照
     */
    @Override
    public void onCameraSelected() {
        // The name is the current time in milliseconds, such as 1234567890123.jpg, so each capture
        // gets a new file.
        File file = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        cameraFile = file;
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.valmetix.code.foodtalent.fileprovider",
                    file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1001 is matched in onActivityResult to pick up cameraFile.
        startActivityForResult(intent, 1001);
    }
    
    @Override
    public void initView() {
        // Must come before the StepEditHolder is built, because the holder is given the step read
        // here.
        readIntent();
        pathResolver = new FilePathResolver(this);
        cacheDir = DirectoryUtils.getDirectory(this, "cache");
        stepEditor = new StepEditHolder(this, step);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new EmptyRvAdapter());
        // The step editor is attached as a header through WrapperPager rather than through the
        // adapter set just above.
        WrapperPager.WrapperPagerBuilder builder = WrapperPager.builder(rv);
        builder.addHeader(stepEditor);
        builder.build();
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(getSupportFragmentManager());
    }

    /**
     * 系统相册选择
     */
    @Override
    public void onAlbumSelected() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1002 marks a gallery pick in onActivityResult.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result skips both cases, so the editor keeps its previous image.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // The camera wrote into cameraFile because EXTRA_OUTPUT pointed at its Uri.
                    stepEditor.setImageFile(cameraFile);
                }
                break;
            case 1002:
                if (resultCode == RESULT_OK) {
                    String path;
                    // Turns the returned content Uri into a filesystem path: resolveUriPath from
                    // KitKat on, queryIntentData on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        path = pathResolver.resolveUriPath(data);
                    } else {
                        path = pathResolver.queryIntentData(data);
                    }
                    pickedFile = new File(path);
                    stepEditor.setImageFile(pickedFile);
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public void onAddOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEditOver(BaseResult result) {
        ToastUtil.show(this, result.getMessage());
        finish();

    }

    /**
     * 事件接收
     *
     * @param event
     */
    @Override
    public void onReceiveEvent(MessageEvent event) {
        super.onReceiveEvent(event);
        switch (event.getCode()) {
            // 步骤保存事件
            case 9:
                // The event data is cast without a check, so any sender of code 9 must attach a
                // StepEditHolder.StepDraft.
                StepEditHolder.StepDraft draft = (StepEditHolder.StepDraft) event.getData();
                saveStep(draft);
                break;
            default:
                break;
        }

    }

    /**
     * Reads both extras from the launching intent; a missing extra leaves the field null.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        step = (Step) intent.getSerializableExtra("step");
        foodId = intent.getStringExtra("foodId");
    }

    @Override
    public void showLoading() {
        // Shows the loading dialog with the "saving" text; hideLoading dismisses it through the
        // same fragment manager.
        LoadingHelper.show(getSupportFragmentManager(), "正在保存");
    }

    /**********************
     * 接口区
     **************************/

    @Override
    public boolean isEventEnabled() {
        // Returning true makes onReceiveEvent receive the step-save events.
        return true;
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public StepEditPresenter createPresenter() {
        // With no "operateType" extra, editMode keeps its ADD default. The chosen mode is used
        // both by the model and by saveStep.
        EditMode mode = (EditMode) getIntent().getSerializableExtra("operateType");
        if (mode != null) {
            editMode = mode;
        }
        return new StepEditPresenter(new StepModel(editMode), this);
    }

    /**********************
     * 逻辑处理
     **************************/
    public final void saveStep(StepEditHolder.StepDraft draft) {
        // ADD sends the foodId and MODIFY sends the existing step's id. Any other mode sends
        // nothing.
        if (editMode == EditMode.ADD) {
            mPresenter.addStep(foodId, draft);
        } else if (editMode == EditMode.MODIFY) {
            mPresenter.editStep(draft, step.id);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_step_edit;
    }
}
