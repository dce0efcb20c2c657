/*
 * Builds the header form for creating or editing a food: name, remark, category, a tag list of
 * materials and one picture. bindItem finds the views, wires the category and material dialogs
 * back to this object through its listener methods, and fills the form when a Food was passed in.
 * The materials list is the only store of entries: onSubmit appends, onLongClick removes, and
 * refreshMaterialTags redraws the tags from it. On save, submit packs the form into a FoodDraft
 * and posts it on the MessageBus rather than calling the network.
 */
package app.module.main.food.feature.edit.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.adapter.SingleSpanAdapter;
import app.module.main.common.bus.MessageBus;
import app.food.module.common.event.MessageEvent;
import lib.food.core.talent.util.DialogUtils;
import lib.shared.core.media.file.FileNameHasher;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.dialog.DialogList;
import com.valmetix.code.foodtalent.dialog.DialogMaterials;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 美食编辑头
 */
public class FoodEditHolder extends SingleSpanAdapter implements DialogList.ItemClickListener, DialogMaterials.SubmitListener, View.OnLongClickListener {

    public EditText nameInput;
    public EditText remarkInput;
    public TextView categoryView;
    public TagFlowLayout materialFlow;
    public TextView addMaterialView;
    public TextView saveButton;
    public SingleUploadImage imageUpload;

    /**
     * Entries in name:amount form, kept in the same order as the tags in materialFlow, so a tag's
     * child index is also its list index.
     */
    public List<String> materials = new ArrayList<>();
    public FragmentManager fragmentManager;
    public DialogList categoryDialog;
    public DialogMaterials materialDialog;
    /**
     * 待编辑的美食,编辑模式适用
     */
    public Food food;

    /**
     * Snapshot of the form at save time; materials holds the comma-joined entries, or null when
     * there are none.
     */
    public class FoodDraft {

        public String name;
        public String remark;
        public String category;
        public String materials;
        public SingleUploadImage.ImageInfo image;

        public FoodDraft(String name, String remark, String category,
                         String materials, SingleUploadImage.ImageInfo image) {
            this.name = name;
            this.remark = remark;
            this.category = category;
            this.materials = materials;
            this.image = image;
        }
    }

    /**
     * food may be null, in which case the form starts empty and bindItem does not fill it.
     */
    public FoodEditHolder(Context context,Food food) {
        super(context);
        this.food = food;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_food_edit;
    }

    @Override
    public void onSubmit(String name, String amount) {
        // Called back by the material dialog; for example name egg and amount 2 give the entry
        // egg:2, after which every tag is rebuilt.
        String material = String.format("%s:%s", name, amount);
        materials.add(material);
        refreshMaterialTags();
    }

    @Override
    public void onItemClick(int position, String text) {
        // The chosen category lives only in this view's text, and submit reads it back from here.
        categoryView.setText(text);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        //初始化视图
        nameInput = holder.findView(R.id.et_name);
        remarkInput = holder.findView(R.id.et_remark);
        categoryView = holder.findView(R.id.tv_category);
        addMaterialView = holder.findView(R.id.tv_material_add);
        materialFlow = holder.findView(R.id.tag_material);
        imageUpload = holder.findView(R.id.single_upload_image);
        saveButton = holder.findView(R.id.btn_save);


        //初始化fragmentManager
        if (context instanceof AppCompatActivity) {
            fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        }

        //获取类别并显示类别选择对话框
        final List<String> categories = Arrays.asList(context.getResources().getStringArray(R.array.category_array));
        categoryView.setOnClickListener(v -> {
            // A new dialog is made on each click, and this holder registers as its listener so
            // onItemClick receives the choice.
            categoryDialog = DialogUtils.showListDialog(fragmentManager,categories);
            categoryDialog.setItemClickListener(FoodEditHolder.this);
        });

        //食材添加点击操作
        addMaterialView.setOnClickListener(v -> {
            materialDialog = DialogUtils.createMaterialDialog(fragmentManager);
            materialDialog.setListener(FoodEditHolder.this);
        });

        saveButton.setOnClickListener(v -> submit());

        //填充food
        if (food != null) {
            fillFromFood();
        }
        // The context must implement SingleUploadImage.OperateListener, otherwise this cast throws
        // ClassCastException.
        imageUpload.setOnOperateListener((SingleUploadImage.OperateListener) context);
    }

    /**
     * Joins materials with commas, e.g. [egg:2, salt:1g] gives egg:2,salt:1g; an empty list gives
     * null rather than an empty string.
     */
    public String joinMaterials() {
        StringBuffer ret = new StringBuffer();
        for (String material : materials) {
            ret.append(material);
            ret.append(",");
        }
        String ingredient = ret.toString();
        if (ingredient != null && !"".equals(ingredient)) {
            // Drops the comma appended after the last entry.
            ingredient = ingredient.substring(0, ingredient.length() - 1);
        } else {
            ingredient = null;
        }
        return ingredient;
    }

    public final void refreshMaterialTags() {
        // Installs a new adapter over the current list so every tag is rebuilt; its d override
        // inflates one tag_text_ingredient TextView per entry.
        b.i.a.a.b_2 adapter = new b.i.a.a.b_2<String>(materials) {
            @Override
            public View d(FlowLayout parent, int position, String material) {
                TextView tag = (TextView) LayoutInflater.from(FoodEditHolder.this.context).inflate(R.layout.tag_text_ingredient,
                        null);
                tag.setText(material);
                return tag;
            }
        };
        materialFlow.setAdapter(adapter);
        //给每个tag设置监听器
        int cnt = materialFlow.getChildCount();
        for (int i = 0; i < cnt; i++) {
            TagView tagView = (TagView) materialFlow.getChildAt(i);
            tagView.setTag(i);
            tagView.setOnLongClickListener(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The child index is read before the view is removed, and the same index is then removed
        // from materials, keeping both aligned.
        int index = materialFlow.indexOfChild(v);
        //界面移除
        materialFlow.removeView(v);
        //程序中移除
        materials.remove(index);
        return true;
    }

    /**
     * 向编辑界面填充相关数据
     */
    public final void fillFromFood() {
        // Requires food.name and food.ingredient to be non-null, since their length and split are
        // taken directly; only info is checked.
        String name = food.name;
        String info = food.info;
        String category = food.category;
        String ingredient = food.ingredient;
        //填充名字
        nameInput.setText(name);
        nameInput.setSelection(name.length());
        //填充描述
        if (info != null) {
            remarkInput.setText(info);
            remarkInput.setSelection(info.length());
        }
        //填充类别
        categoryView.setText(category);
        //填充食材
        for (String material : ingredient.split(",")) {
            if (!"".equals(material)) {
                materials.add(material);
            }
        }
        refreshMaterialTags();
        //显示图片
        imageUpload.setImageUrl(FileNameHasher.hash(food.image));
    }

    /**
     * 收集编辑内容并发送数据
     */
    public void submit() {
        String name = nameInput.getText().toString();
        String remark = remarkInput.getText().toString();
        String category = categoryView.getText().toString();
        String ingredient = joinMaterials();
        SingleUploadImage.ImageInfo image = imageUpload.getImageInfo();
        // The draft is posted with event code 8, which differs from the 9 used by StepEditHolder.
        FoodDraft foodDraft = new FoodDraft(name, remark, category, ingredient, image);
        //发送消息
        MessageBus.post(new MessageEvent<FoodDraft>(
                8,
                foodDraft
        ));
    }

    /**
     * Only valid after bindItem, because imageUpload is assigned there.
     */
    public void setImageFile(File file) {
        imageUpload.setFile(file);
    }
}
