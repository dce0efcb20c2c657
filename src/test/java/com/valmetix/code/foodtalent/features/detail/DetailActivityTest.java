/*
 * Tests the recipe detail screen: how a recipe is shown, favourites shared with the collection
 * screen, and which toolbar actions need sign-in or ownership. open passes a Food with a fixed
 * image and the given owner and waits for the first rows. signIn writes the user id to the same
 * user.info preferences the screen reads. tap triggers a menu action and runs the looper once;
 * icon reports which drawable resource an icon came from. The comment tests reuse texts and shows
 * to read screens as text.
 */
package com.valmetix.code.foodtalent.features.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import app.detail.model.DetailModel;
import app.food.data.FoodDbHelper;
import lib.shared.core.base.util.PreferenceUtils;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.collect.CollectActivity;
import com.valmetix.code.foodtalent.features.comment.CommentActivity;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.StepEditActivity;
import com.valmetix.code.foodtalent.features.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 400x2000 dp window keeps the rows checked by child index, such as the step at index 4, laid
 * out and attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DetailActivityTest {
    @Rule public Backend backend = new Backend();

    static DetailActivity open(String id, String name, String userId) {
        Food food = new Food();
        food.id = id;
        food.name = name;
        food.image = "img/food1.png";
        food.userId = userId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("food", food).putExtra("foodId", id);
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Returns once the list has its first row from the backend.
        Backend.waitFor(() -> a.rv.getChildCount() > 0);
        return a;
    }

    static void signIn(String userId) {
        PreferenceUtils.put("user.info", "userId", userId);
    }

    // a tap on the toolbar's menu item
    static MenuItem tap(DetailActivity a, int id) {
        MenuItem item = a.getToolbar().getMenu().findItem(id);
        a.getToolbar().getMenu().performIdentifierAction(id, 0);
        // A condition that is already true makes waitFor idle the main looper exactly once and
        // then return.
        Backend.waitFor(() -> true);
        return item;
    }

    static int icon(MenuItem item) {
        // getCreatedFromResId gives the resource id the icon drawable was loaded from, so filled
        // and outline icons can be compared.
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    /**
     * Walks the views depth-first: a TextView adds its text and one '|', a ViewGroup adds its
     * children in order, and any other view adds nothing. For example, a row with 老饕 and 删除 gives
     * "老饕|删除|", and an empty TextView gives a lone '|'.
     */
    public static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    // waits for a text (a snackbar's) on the screen, letting the clock run for its animations
    public static void shows(Activity a, String text) {
        // Every poll advances the looper clock by 50 ms so the snackbar's animation moves on;
        // waitFor's ten-second real-time limit still applies.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return texts(a.getWindow().getDecorView()).contains(text);
        });
    }

    static String dialogMessage(DetailActivity a, String tag) {
        // Reads the "message" argument; a missing tag yields a null fragment, and a fragment
        // without arguments makes requireArguments throw.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).requireArguments().getString("message");
    }

    @Test
    public void showsRecipe() {
        DetailActivity a = open("1", "番茄炒蛋", "301");
        assertEquals("番茄炒蛋", a.getToolbar().getTitle());
        // Image tags hold the full URLs, the backend's base URL plus the relative path.
        assertEquals(backend.server.url() + "img/food1.png", a.ivThumb.getTag());
        assertEquals(backend.server.url() + "img/user1.png", a.fab.getTag());
        // Empty TextViews leave doubled bars, which are collapsed before comparing.
        assertEquals("食材|番茄|鸡蛋|葱|盐|糖|烹饪步骤|番茄切块,鸡蛋打散加少许盐|热油炒鸡蛋至凝固后盛出|炒番茄出汁,倒回鸡蛋,加糖和葱花翻匀|— 完 —|",
                texts(a.rv).replace("||", "|"));
        // the step's own photo (48 px wide), not shrunk to a sliver
        ImageView step = a.rv.getChildAt(4).findViewById(R.id.iv_step);
        assertEquals(backend.server.url() + "img/food3.png", step.getTag());
        // The bitmap arrives asynchronously, so the wait precedes the width check.
        Backend.waitFor(() -> step.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) step.getDrawable()).getBitmap().getWidth() >= 48);
    }

    @Test
    public void favouriteShowsInCollection() {
        DetailActivity a = open("1", "番茄炒蛋", "301");
        MenuItem fav = tap(a, R.id.favourite);
        // The icon switches to the filled one as soon as the tap is handled, and the snackbar
        // confirms afterwards.
        assertEquals(R.drawable.ic_collect_fill, icon(fav));
        shows(a, "收藏成功");

        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        Backend.waitFor(() -> c.rv.getChildCount() == 1);
        assertEquals(View.GONE, c.tvTipEmpty.getVisibility());
        assertEquals("番茄炒蛋|", texts(c.rv));
        // The collection shows its items in a grid of two columns.
        assertEquals(2, ((GridLayoutManager) c.rv.getLayoutManager()).getSpanCount());
        c.rv.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a collected item opens the detail screen for that recipe id.
        assertEquals("1", next.getStringExtra("foodId"));
    }

    @Test
    public void favouriteToggledOffAndEmptyCollection() {
        DetailActivity a = open("1", "番茄炒蛋", "301");
        tap(a, R.id.favourite);
        // a screen opened later shows the stored state
        DetailActivity b = open("1", "番茄炒蛋", "301");
        MenuItem fav = b.getToolbar().getMenu().findItem(R.id.favourite);
        // The favourite is stored locally (checked through FoodDbHelper below), so a second screen
        // for the same recipe starts out filled.
        assertEquals(R.drawable.ic_collect_fill, icon(fav));
        tap(b, R.id.favourite);
        assertEquals(R.drawable.ic_collect, icon(fav));
        shows(b, "已取消收藏");
        assertFalse(FoodDbHelper.existsByFoodId("1"));

        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // With no favourites left, the empty tip shows and the list is hidden.
        assertEquals(View.VISIBLE, c.tvTipEmpty.getVisibility());
        assertEquals(View.GONE, c.rv.getVisibility());
    }

    @Test
    public void ownerDeletes() {
        // The signed-in user 301 owns recipe 1, so delete asks for confirmation instead of showing
        // the no-permission tip.
        signIn("301");
        DetailActivity a = open("1", "番茄炒蛋", "301");
        tap(a, R.id.favourite);
        tap(a, R.id.delete);
        assertEquals("确认删除吗？", dialogMessage(a, "confirm"));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("confirm")).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.waitFor(a::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the recipe also removes its local favourite entry, added by the tap above.
        assertFalse(FoodDbHelper.existsByFoodId("1"));
        // The backend now answers code 404 for recipe 1.
        assertEquals(404, new DetailModel().getData("1").blockingFirst().code);
    }

    @Test
    public void signInFirstThenOwnerOnly() {
        DetailActivity a = open("1", "番茄炒蛋", "301");
        ShadowActivity sa = shadowOf(a);
        // not signed in: each asks for sign-in
        for (int id : new int[]{R.id.comment, R.id.step_add, R.id.delete}) {
            tap(a, id);
            assertEquals(LoginActivity.class.getName(), sa.getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // cancelled: a toast asks again
        tap(a, R.id.comment);
        // A cancelled sign-in leaves the action undone and shows a toast.
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("请重新授权登录", ShadowToast.getTextOfLatestToast());
        // back signed in: comment and add-step go on
        tap(a, R.id.comment);
        Intent login = sa.getNextStartedActivityForResult().intent;
        // The user id is stored before the OK result arrives, so the screen sees a signed-in user
        // and carries on with the comment action.
        signIn("302");
        sa.receiveResult(login, Activity.RESULT_OK, null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("foodId"));
        assertEquals("番茄炒蛋", next.getStringExtra("foodName"));
        // Signed out again, so step_add asks for sign-in once more.
        PreferenceUtils.remove("user.info");
        tap(a, R.id.step_add);
        login = sa.getNextStartedActivityForResult().intent;
        // Signing in as owner 301 before the result lets step editing open.
        signIn("301");
        sa.receiveResult(login, Activity.RESULT_OK, null);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StepEditActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // signed in, not the owner
        signIn("302");
        // User 302 is signed in but is not owner 301, so delete and add-step both show the tip.
        tap(a, R.id.delete);
        assertEquals("您没有操作权限", dialogMessage(a, "tip"));
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tip")).dismiss();
        // Waits until the dismissed tip is gone, so the next lookup finds the tip that add-step
        // shows.
        Backend.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("tip") == null);
        tap(a, R.id.step_add);
        assertEquals("您没有操作权限", dialogMessage(a, "tip"));
        // Neither denied action started a screen or opened a delete confirmation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("confirm"));
    }
}
