/*
 * Exercises the recipe and step editors end to end, with one rule giving each test a backend
 * server and another starting screens and completing sign-in. The helpers `pick` and `takePhoto`
 * drive the list dialogs and the image picker the editors open. Each saving test fills a form,
 * clicks save and waits for the editor to finish. It then checks the toast and reads the saved
 * record back through `FoodModel`, `DetailModel` or the detail screen's adapter. A last test
 * checks which empty field save complains about first.
 */
package com.valmetix.code.foodtalent.features.generate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.WrapperAdapter;
import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.Screens;
import com.valmetix.code.foodtalent.features.detail.DetailActivity;
import com.valmetix.code.foodtalent.features.detail.entity.Step;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.main.MainActivity;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import app.detail.model.DetailModel;
import app.food.category.EditMode;
import app.module.main.food.feature.edit.holder.FoodEditHolder;
import food.repository.FoodModel;
import lib.shared.core.base.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeEditTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public Screens screens = new Screens();

    /**
     * Each test instance reads the Robolectric application, used to build intents and to read
     * activities the app started.
     */
    Application app = RuntimeEnvironment.getApplication();

    // clicks the view, then item `which` of the list dialog it opened
    static void pick(View view, int which) {
        // The first idle lets the click's queued work run so its dialog exists before
        // `getLatestDialog` reads it.
        view.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, 0);
        // The second idle lets the row's click handler finish before the caller asserts anything.
        ShadowLooper.idleMainLooper();
    }

    // a photo from the album (0: `photo`) or the camera (1)
    static void takePhoto(SingleUploadImage image, Activity activity, int which, Uri photo) throws Exception {
        pick(image.imageView, which);
        // The picker launches its source for a result, so the intent is taken from the activity's
        // shadow and is later answered with that same intent.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {   // the camera writes to the FileProvider's address: the app's files
            assertEquals("com.valmetix.code.foodtalent.fileprovider", out.getAuthority());
            // Maps the provider path onto the real file under the external files directory: an
            // output path of `/external_files/p.jpg` becomes `<external files dir>/p.jpg`.
            photo = Uri.fromFile(new File(activity.getExternalFilesDir(null), out.getPath().replace("/external_files/", "")));
        }
        // Copies a bundled image into the photo's file so the returned URI points at real bytes;
        // in the album case that file is the caller's `photo`.
        try (InputStream in = RecipeEditTest.class.getResourceAsStream("/backend/img/food2.png")) {
            Files.copy(in, new File(photo.getPath()).toPath());
        }
        // Answers the picker with RESULT_OK and the photo URI as data, in the camera case as well.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // A visible delete button is how the widget shows it accepted an image.
        assertEquals(View.VISIBLE, image.deleteButton.getVisibility());
    }

    @Test
    public void addRecipeWithIngredientsAndPhoto() throws Exception {
        // Set before the main screen starts so the sign-in that follows picks up this openid.
        System.setProperty("qq.openid", "SEED_OPENID_2");   // user 302
        MainActivity main = screens.start(MainActivity.class, null);
        // With no user signed in, the floating button opens sign-in for a result instead of the
        // editor.
        main.findViewById(R.id.float_action_button).performClick();
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        screens.signIn(login.intent);
        // Feeding RESULT_OK back to the main screen makes it start the editor, whose intent is
        // read from the application in the next line.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        FoodEditActivity edit = screens.start(FoodEditActivity.class, shadowOf(app).getNextStartedActivity());
        FoodEditHolder holder = edit.foodEditor;
        holder.nameInput.setText("拍黄瓜");
        // Category row 0; the stored category asserted later is "凉菜".
        pick(holder.categoryView, 0);
        for (String[] m : new String[][]{{"黄瓜", "2根"}, {"蒜", "3瓣"}, {"盐", "少许"}}) {
            holder.addMaterialView.performClick();
            ShadowLooper.idleMainLooper();
            holder.materialDialog.nameInput.setText(m[0]);
            holder.materialDialog.amountInput.setText(m[1]);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        // A long click on child 1 (蒜) removes it, leaving 2 of the 3 ingredients.
        holder.materialFlow.getChildAt(1).performLongClick();
        assertEquals(2, holder.materialFlow.getChildCount());
        // Album case: the photo is written to the app's cache directory and handed back as the
        // result.
        takePhoto(holder.imageUpload, edit, 0, Uri.fromFile(new File(app.getCacheDir(), "album.png")));

        holder.saveButton.performClick();
        // Saving runs asynchronously, so the test waits for the editor to finish rather than
        // asserting at once.
        Backend.waitFor(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Searches page 1, at 10 per page, for the new name and takes the first match.
        Food found = new FoodModel().getPageData(1, 10, "拍黄瓜").blockingFirst().data.items.get(0);
        // The remaining ingredients are stored as `name:amount` pairs joined by commas, in the
        // order they were added.
        assertEquals("黄瓜:2根,盐:少许", found.ingredient);
        assertEquals("凉菜", found.category);
        assertEquals("302", found.userId);
        // The uploaded image is stored as a relative path under `upload/`.
        assertTrue(found.image.startsWith("upload/"));
    }

    @Test
    public void addStepShowsInDetail() throws Exception {
        // Stores 301 as the current user, the same id as the owner of the food built below.
        PreferenceUtils.put("user.info", "userId", "301");
        Food food = new Food();
        food.id = "1";
        food.userId = "301";
        DetailActivity detail = screens.start(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("food", food).putExtra("foodId", "1"));
        // The detail screen's menu item starts the step editor, read from the application in the
        // next line.
        shadowOf(detail).clickMenuItem(R.id.step_add);
        StepEditActivity edit = screens.start(StepEditActivity.class, shadowOf(app).getNextStartedActivity());
        edit.stepEditor.stepInput.setText("出锅前撒葱花");
        // Camera case: `photo` is null, and `takePhoto` derives the file from the intent's
        // EXTRA_OUTPUT.
        takePhoto(edit.stepEditor.imageUpload, edit, 1, null);
        edit.stepEditor.saveButton.performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Called by hand because Robolectric does not resume the detail screen when the editor
        // finishes.
        detail.onResume();   // back on the detail
        Backend.waitFor(() -> {
            // The detail list is a `WrapperAdapter` around a `BaseAdapter`, so the steps are read
            // from the inner adapter; the new step is expected last.
            List<Step> steps = ((BaseAdapter<Step>) ((WrapperAdapter) detail.rv.getAdapter()).innerAdapter).getItems();
            Step last = steps.get(steps.size() - 1);
            return "出锅前撒葱花".equals(last.stepText) && last.stepImageUrl.startsWith("upload/");
        });
    }

    @Test
    public void editStepSavesInPlace() {
        Step step = new Step();
        step.id = "101";
        step.stepText = "番茄切块";
        step.stepImageUrl = "img/food1.png";
        // MODIFY mode hands the editor an existing step, step 101, to change in place.
        Intent intent = new Intent(app, StepEditActivity.class).putExtra("operateType", EditMode.MODIFY).putExtra("step", step);
        StepEditActivity edit = screens.start(StepEditActivity.class, intent);
        // The editor shows the stored relative image path prefixed with the backend server's URL.
        assertEquals(backend.server.url() + "img/food1.png", edit.stepEditor.imageUpload.imageUrl);
        edit.stepEditor.stepInput.setText("番茄切小块");
        edit.stepEditor.saveButton.performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Reads food 1's detail back: its 3 steps keep their count, so the step was changed rather
        // than added.
        List<Step> steps = new DetailModel().getData("1").blockingFirst().getData().stepList;
        assertEquals(3, steps.size());
        assertEquals("番茄切小块", steps.get(0).stepText);
        // No new photo was taken, so the step keeps its relative image path.
        assertEquals("img/food1.png", steps.get(0).stepImageUrl);
    }

    @Test
    public void saveChecksNameThenCategory() {
        Intent intent = new Intent(app, FoodEditActivity.class).putExtra("operateType", EditMode.ADD);
        FoodEditActivity edit = screens.start(FoodEditActivity.class, intent);
        // With both fields empty the name is reported; the category is reported only once a name
        // is filled in.
        edit.foodEditor.saveButton.performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        edit.foodEditor.nameInput.setText("拍黄瓜");
        edit.foodEditor.saveButton.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }
}
