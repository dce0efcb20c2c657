/*
 * Robolectric tests with native graphics that load images through ImageLoaderHolder, with the
 * Backend and MainThreadDecodes rules in force. One opens FoodEditActivity in modify mode and
 * waits for the recipe's existing photo to appear. The other checks the error image and the circle
 * option on two bare ImageViews.
 */
package app.init.config;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.MainThreadDecodes;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.FoodEditActivity;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.food.category.EditMode;
import image.loader.request.ImageLoadOptions;
import image.loader2.ImageLoaderHolder;
import lib.shared.core.media.file.FileNameHasher;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UniversalImageLoaderTest {
    @Rule public Backend backend = new Backend();
    @Rule public MainThreadDecodes decodes = new MainThreadDecodes();

    // Editing recipe 5: SingleUploadImage.setImageUrl shows its existing photo through ImageLoaderHolder and UIL.
    @Test
    public void editScreenShowsTheExistingPhoto() {
        Food food = new Food();
        food.id = "5";
        food.name = "糖醋排骨";
        food.image = "img/food5.png";
        food.category = "热菜";
        food.ingredient = "排骨,醋";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodEditActivity.class)
                .putExtra("food", food).putExtra("operateType", EditMode.MODIFY);
        FoodEditActivity edit = Robolectric.buildActivity(FoodEditActivity.class, intent).setup().get();
        // A one-element array, because the lambda can capture only effectively final locals and
        // has to hand the found view out.
        SingleUploadImage[] upload = new SingleUploadImage[1];
        Backend.waitFor(() -> {
            // Measuring and laying out on each poll makes the RecyclerView create its rows; the
            // upload view can only be found after layout.
            edit.rv.measure(0, 0);
            edit.rv.layout(0, 0, 480, 4000);
            upload[0] = edit.rv.findViewById(R.id.single_upload_image);
            return upload[0].imageView.getDrawable() instanceof BitmapDrawable;
        });
        // The shown bitmap must be 48 pixels wide.
        assertEquals(48, ((BitmapDrawable) upload[0].imageView.getDrawable()).getBitmap().getWidth());
        // The delete button is visible once an existing photo is shown.
        assertEquals(View.VISIBLE, upload[0].deleteButton.getVisibility());
    }

    // A picture that cannot be had shows the asked error image; a circle asked with an error image still draws round.
    @Test
    public void errorImageAndCircle() {
        // Both views get the same options and differ only in the image name they ask for.
        ImageView missing = new ImageView(RuntimeEnvironment.getApplication()), round = new ImageView(RuntimeEnvironment.getApplication());
        for (ImageView view : new ImageView[]{missing, round}) {
            ImageLoadOptions.ImageLoadOptionsBuilder options = ImageLoadOptions.builder();
            options.errorResId = R.drawable.ic_pic_add;
            options.circleCrop = true;
            // "missing" asks for a name different from the other view's, and its expected result
            // is the error image.
            options.setTarget(view).setUrl(FileNameHasher.hash(view == missing ? "img/none.png" : "img/food5.png"));
            ImageLoaderHolder.load(RuntimeEnvironment.getApplication(), options.build());
        }
        // Both loads finish asynchronously, so the wait lasts until each view holds some drawable.
        Backend.waitFor(() -> round.getDrawable() != null && missing.getDrawable() != null);
        // The circle request must not end as a plain BitmapDrawable, even with an error image set.
        assertFalse(round.getDrawable() instanceof BitmapDrawable);
        // Comparing constant states checks that the same drawable resource is shown, since each
        // getDrawable call returns a new Drawable object.
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_pic_add).getConstantState(), missing.getDrawable().getConstantState());
    }
}
