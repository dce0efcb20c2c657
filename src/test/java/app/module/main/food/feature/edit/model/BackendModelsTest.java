/*
 * Posts a new recipe with a photo through the add-mode FoodModel, then finds it through two other
 * FoodModel classes. One searches by keyword and the other lists a category. Each call's
 * Observable is read with blockingFirst, so the test waits for the first response.
 */
package app.module.main.food.feature.edit.model;

import com.google.gson.Gson;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.entity.FoodParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.food.category.EditMode;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

/** The app's own models, pointed at the stand-in backend by the setting, get back what was posted. */
@RunWith(RobolectricTestRunner.class)
public class BackendModelsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void addedRecipeIsFoundBySearchAndByCategory() {
        FoodParam param = new FoodParam();
        param.name = "测试鱼香肉丝";
        param.category = "川菜";
        param.remark = "酸甜";
        param.material = "肉:200g,笋:1根";
        param.userId = "301";
        // The photo travels as a multipart part named "file", and these four bytes are its whole
        // content.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", "photo.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // The recipe's fields travel as a JSON body produced by Gson.
        RequestBody data = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        BaseResult added = new FoodModel(EditMode.ADD).addSingleFileData(photo, data).blockingFirst();
        assertEquals(200, added.code);

        // Fully qualified names tell apart the three FoodModel classes.
        BasePageResult<Food> found = new food.repository.FoodModel().getPageData(1, 10, "鱼香").blockingFirst();
        // The keyword matches only the recipe just added.
        assertEquals(1, found.data.total);
        Food food = found.data.items.get(0);
        // The posted material comes back in the ingredient field.
        assertEquals("肉:200g,笋:1根", food.ingredient);

        BasePageResult<Food> category = new app.food.model.FoodModel().getPageData(1, 10, "川菜").blockingFirst();
        // The category holds five recipes, and the new one comes first.
        assertEquals(5, category.data.total);
        assertEquals(food.id, category.data.items.get(0).id);

    }
}
