/*
 * Puts a drawer-arrow icon in the toolbar's navigation slot and makes a tap on it open the drawer
 * from the start edge.
 */
package shared.app.core.feature.session;

import android.app.Activity;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 工具栏左侧按钮打开侧滑菜单
 */
public class DrawerHelper {

    public static void setup(Activity activity, Toolbar toolbar, DrawerLayout drawerLayout) {
        toolbar.setNavigationIcon(new DrawerArrowDrawable(activity));
        // The tap only opens the drawer and never closes it; the listener keeps a reference to
        // drawerLayout.
        toolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
    }
}
