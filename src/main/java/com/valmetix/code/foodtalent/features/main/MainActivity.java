/*
 * Runs the app's main screen: a side drawer, a three-page ViewPager and a bottom navigation bar,
 * with the login state shown in the drawer header. initView fills the header from the "user.info"
 * preferences, then loads the video, home and category fragments into the pager and opens it on
 * the home page, then shows the policy dialog until an agreement flag is stored. One listener
 * method serves both the drawer and the bottom bar, and a page listener keeps the bottom bar in
 * step with swipes. Login, logout and bus events each rebuild the header, which also sets isLogin
 * from whether a user name is stored.
 */
package com.valmetix.code.foodtalent.features.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.food.module.common.event.MessageEvent;
import lib.shared.core.base.cache.CacheManager;
import lib.shared.core.base.util.ActivityUtils;
import lib.shared.core.base.util.DirectoryUtils;
import lib.shared.core.base.util.PreferenceUtils;
import lib.shared.core.base.util.SnackbarUtils;
import lib.shared.core.media.file.FileNameHasher;
import image.loader.ImageLoader;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.valmetix.code.commonlib.base.BaseFragment;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.ViewPagerAdapter;
import com.valmetix.code.foodtalent.dialog.DialogPolicy;
import com.valmetix.code.foodtalent.features.category.FragmentCategory;
import com.valmetix.code.foodtalent.features.collect.CollectActivity;
import com.valmetix.code.foodtalent.features.login.LoginActivity;
import com.valmetix.code.foodtalent.features.login.entity.User;
import com.valmetix.code.foodtalent.features.video.FragmentVideo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends SimpleActivity implements NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Preference store holding the policy flag; its "agree" key must read 1 or the policy dialog
     * is shown again.
     */
    private final static String POLICY_AGREE = "POLICY_AGREE";
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.bottom_navigation)
    public BottomNavigationView bottomNavigation;
    /**
     * Header views are looked up again on every refreshNavHeader call, so these fields always
     * point at the current header.
     */
    public ImageView headerImage;
    public TextView userNameText;
    public Button loginButton;

    /**
     * True while a user name is stored; set by refreshNavHeader, onLoginSuccess and logout.
     */
    public boolean isLogin = false;

    /**
     * Static entry point so the snackbar action lambda in onNavigationItemSelected can trigger the
     * file deletion.
     */
    public static void clearCache(MainActivity mainActivity) {
        mainActivity.clearCacheFiles();

    }

    /**
     * Divides by 1024 one step at a time and prints the first unit whose value is below 1024,
     * rounded half-up to two places; anything under 1 KB gives "0K". For example, 1000 gives "0K",
     * 1536 gives kb 1.5 and so "1.50KB", and 5242880 gives mb 5 and so "5.00MB".
     */
    public static String formatFileSize(double fileLen) {
        double kb = fileLen / 1024;
        if (kb < 1) return "0K";
        double mb = kb / 1024;
        // Going through Double.toString makes BigDecimal round the printed decimal value rather
        // than the full binary expansion of the double.
        if (mb < 1)
            return new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        double gb = mb / 1024;
        if (gb < 1)
            return new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        double tb = gb / 1024;
        if (tb < 1)
            return new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        return new BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Removing both preference groups makes refreshNavHeader find an empty user name, so the
     * header switches back to the logged-out label.
     */
    public final void logout() {
        PreferenceUtils.remove("qq.login");
        PreferenceUtils.remove("user.info");

        // The remote logout is skipped when LoginActivity holds no client object.
        if (LoginActivity.mTencent != null) {
            LoginActivity.mTencent.logout(this);
        }
        // refreshNavHeader already sets isLogin to false here because "user.info" was just
        // removed.
        refreshNavHeader();
        isLogin = false;
    }

    /**
     * One button toggles between logging out and opening the login screen, and refreshNavHeader
     * sets its label from the same state.
     */
    public final void onLoginButtonClick() {
        if (isLogin) {
            logout();
        } else {
            ActivityUtils.start(LoginActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {

        //初始化侧滑菜单
        refreshNavHeader();

        //init viewpager
        setupViewPager();

        // 判断是否同意政策
        showPolicyIfNeeded();

    }

    /**
     * The dialog appears whenever the stored value is anything but 1, including the default 0 on
     * first launch.
     */
    public final void showPolicyIfNeeded() {
        if (PreferenceUtils.get(Integer.class, POLICY_AGREE, "agree", 0) != 1) {
            DialogPolicy dialogPolicy = DialogPolicy.newInstance(null);
            dialogPolicy.show(getSupportFragmentManager(), "policy");
        }
    }

    @Override
    public boolean isEventEnabled() {
        return true;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when consumeBackPress found neither the drawer nor the search
        // view open.
        if (!consumeBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            //侧滑菜单
            case R.id.nav_my_collect:
                ActivityUtils.start(CollectActivity.class);
                break;
            case R.id.nav_yhxy:
                ActivityUtils.start(UserAgreementActivity.class);
                break;
            case R.id.nav_yszc:
                ActivityUtils.start(PolicyActivity.class);
                break;
            case R.id.nav_clear_cache:
                // The cache size is measured when the item is tapped, so the message shows the
                // size at that moment, and the files are deleted only if the snackbar action is
                // pressed.
                String message = String.format("确定要清除%s缓存吗？", getCacheSizeText());
                Snackbar snackbar = SnackbarUtils.make(viewPager, message);
                SnackbarUtils.setAction(snackbar, "清除", v -> clearCache(MainActivity.this));
                snackbar.show();
                break;

            //底部导航条切换
            case R.id.tab_video:
                // Tab ids map to pages 0, 1 and 2 in the order setupViewPager adds the fragments.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_food:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_category:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

        //收起侧滑菜单
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onReceiveEvent(MessageEvent event) {
        super.onReceiveEvent(event);
        switch (event.getCode()) {
            // login finished, the event carries the user
            case 14:
                onLoginSuccess((User) event.getData());
                break;
            case 5:
                ActivityUtils.start(UserAgreementActivity.class);
                break;
            case 6:
                ActivityUtils.start(PolicyActivity.class);
                break;
            case 7:
                CacheManager.getInstance().clear();
                break;
            default:
                break;
        }
    }

    //登录成功
    public final void onLoginSuccess(User user) {
        refreshNavHeader();
        isLogin = true;
    }

    /**
     * 删除缓存
     */
    public final void clearCacheFiles() {
        // Only the direct entries of the customLoaderImages directory are deleted, the same
        // directory that getCacheSizeText measures.
        String cacheDirectoryPath = DirectoryUtils.getDirectory(this, "customLoaderImages");
        File cacheDirectory = new File(cacheDirectoryPath);
        File[] cacheFiles = cacheDirectory.listFiles();
        for (File file : cacheFiles) {
            file.delete();
        }

    }

    /**
     * Both checks always run, so a single back press can close the drawer and the search view
     * together; the result is true if either was handled.
     */
    public final boolean consumeBackPress() {
        boolean isConsume = false;

        if (drawerLayout.isOpen()) {
            drawerLayout.close();
            isConsume = true;
        }

        // The tag names view_pager position 1, the FragmentMain page from setupViewPager, and the
        // cast depends on that page being there.
        FragmentMain fragmentMain = (FragmentMain) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        if (fragmentMain.searchView.s()) {
            fragmentMain.searchView.m();
            isConsume = true;
        }

        return isConsume;
    }

    /**
     * 获取缓存大小文本
     */
    public final String getCacheSizeText() {
        // Adds up the lengths of the directory's direct entries without descending into
        // subdirectories; an empty directory gives 0 and so "0K".
        String cacheDirectoryPath = DirectoryUtils.getDirectory(this, "customLoaderImages");
        File cacheDirectory = new File(cacheDirectoryPath);
        File[] cacheFiles = cacheDirectory.listFiles();
        long cacheFileSize = 0;
        for (File file : cacheFiles) {
            cacheFileSize += file.length();
        }
        return formatFileSize(cacheFileSize);
    }

    /**
     * 初始化视图分页
     */
    public final void setupViewPager() {

        //视频Fragment
        BaseFragment fragmentVideo = BaseFragment.newInstance(null, FragmentVideo.class);
        //首页Fragment
        BaseFragment fragmentMain = BaseFragment.newInstance(null, FragmentMain.class);
        //分类Fragment
        BaseFragment fragmentCategory = BaseFragment.newInstance(null, FragmentCategory.class);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragmentVideo);
        fragmentList.add(fragmentMain);
        fragmentList.add(fragmentCategory);

        FragmentManager manager = getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(manager, fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // This is the reverse of the tab cases in onNavigationItemSelected, so swiping
                // updates the highlighted tab.
                if (position == 0) {
                    bottomNavigation.setSelectedItemId(R.id.tab_video);
                } else if (position == 1) {
                    bottomNavigation.setSelectedItemId(R.id.tab_food);
                } else if (position == 2) {
                    bottomNavigation.setSelectedItemId(R.id.tab_category);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager opens on the FragmentMain page.
        viewPager.setCurrentItem(1);

        //底部导航条
        bottomNavigation.setOnNavigationItemSelectedListener(this);

    }


    /**
     * Re-registers the drawer listener, fetches header 0 and rebinds its views each time, then
     * reads the stored name and avatar to fill them.
     */
    public final void refreshNavHeader() {

        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);

        headerImage = header.findViewById(R.id.iv_photo);

        userNameText = header.findViewById(R.id.tv_user_name);

        loginButton = header.findViewById(R.id.btn_login);

        // Empty defaults stand for "not logged in" and drive the avatar and button branches below.
        String userName = PreferenceUtils.get(String.class, "user.info", "userName", "");

        String headImg = PreferenceUtils.get(String.class, "user.info", "headImg", "");


        userNameText.setText(userName);

        String fileURL;


        // A stored head image is passed through FileNameHasher.hash before loading; an empty one
        // falls back to a fixed default image address.
        if (!"".equals(headImg)) {
            //头像
            fileURL = FileNameHasher.hash(headImg);
        } else {
            //默认头像
            fileURL = "https://dss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3155998395,3600507640&fm=26&gp=0.jpg";
        }

        // Glide loads the same source as a bitmap only so that Palette can derive the header's
        // background color from it.
        Glide.with(this).
                asBitmap()
                .load(fileURL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Palette.from(bitmap).generate(palette -> {
                            Palette.Swatch swatch = palette.getVibrantSwatch();
                            // With no vibrant swatch, the loop leaves the last swatch in the list.
                            if (swatch == null) {
                                for (Palette.Swatch s : palette.getSwatches()) {
                                    swatch = s;
                                }
                            }
                            header.setBackgroundColor(swatch.getRgb());
                        });

                    }
                });

        //头像
        ImageLoader.RequestBuilder imageBuilder = ImageLoader.with(this);
        imageBuilder.load(fileURL);
        imageBuilder.target(headerImage);
        imageBuilder.circleCrop(true);
        imageBuilder.into();

        // The button label and isLogin both follow whether a user name is stored.
        if (!"".equals(userName)) {
            loginButton.setText("退出");
            isLogin = true;
        } else {
            loginButton.setText("登陆");
            isLogin = false;
        }

        // Setting the listener on each refresh replaces the earlier one instead of adding another.
        loginButton.setOnClickListener(view -> onLoginButtonClick());
    }
}
