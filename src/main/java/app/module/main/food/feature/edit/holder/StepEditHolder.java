/*
 * Builds the header form for creating or editing one recipe step: a text field, one picture and a
 * save button. bindItem finds the views, fills them from the given Step when there is one, and the
 * save button packs text and image into a StepDraft posted on the MessageBus with code 9.
 */
package app.module.main.food.feature.edit.holder;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.SingleSpanAdapter;
import app.module.main.common.bus.MessageBus;
import app.food.module.common.event.MessageEvent;
import lib.shared.core.media.file.FileNameHasher;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.detail.entity.Step;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import java.io.File;

/**
 * 制作步骤编辑头
 */
public class StepEditHolder extends SingleSpanAdapter {

    public EditText stepInput;
    public SingleUploadImage imageUpload;
    public TextView saveButton;

    public class StepDraft {
        public String text;
        public SingleUploadImage.ImageInfo image;

        public StepDraft( String text, SingleUploadImage.ImageInfo image) {
            this.text = text;
            this.image = image;
        }
    }

    /**
     * 待编辑的步骤,编辑模式适用
     */
    public Step step;

    /**
     * step may be null, which leaves the form empty.
     */
    public StepEditHolder(Context context,Step step) {
        super(context);
        this.step = step;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_step_edit;
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        //初始化视图
        stepInput = holder.findView(R.id.et_step);
        imageUpload = holder.findView(R.id.single_upload_image);
        saveButton = holder.findView(R.id.btn_save);

        saveButton.setOnClickListener(v -> submit());
        //填充step
        if (step != null) {
            fillFromStep();
        }
        // The context must implement SingleUploadImage.OperateListener, or this cast throws
        // ClassCastException.
        imageUpload.setOnOperateListener((SingleUploadImage.OperateListener) context);
    }

    /**
     * 收集编辑内容并发送数据
     */
    public final void submit() {
        String text = stepInput.getText().toString();
        SingleUploadImage.ImageInfo image = imageUpload.getImageInfo();
        // The text is sent as typed, an empty string included.
        StepDraft stepDraft = new StepDraft(text, image);
        //发送消息
        MessageBus.post(new MessageEvent<StepDraft>(
                9,
                stepDraft
        ));
    }

    /**
     * Only valid after bindItem, which assigns imageUpload.
     */
    public void setImageFile(File file) {
        imageUpload.setFile(file);
    }

    public final void fillFromStep() {
        // Requires step.stepText to be non-null; the cursor goes to its end, and the image path
        // goes through FileNameHasher.hash before display.
        String stepText = step.stepText;
        stepInput.setText(stepText);
        stepInput.setSelection(stepText.length());
        imageUpload.setImageUrl(FileNameHasher.hash(step.stepImageUrl));
    }
}
