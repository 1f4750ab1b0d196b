/*
 * Hosts three tab fragments in main_layout, with a guide overlay (navlay) holding an
 * auto-scrolling image pager that is shown only on the first launch. onCreate refreshes the stored
 * user when a session exists, builds the guide and tab views, creates the fragment list, then
 * shows fragment 0. Tab switches go through onClick or the "tab" extra read in onResume: pause the
 * current fragment, add the target if needed, then showTab hides the others and records
 * currentTab. The overlay fades out through handler message 1 on the last guide page, or is hidden
 * by its buttons. Pressing back twice within 2000 ms calls Activitymanager.exit().
 */
package com.ixsatix.hibitat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hibitat.R;
import com.example.hibitat.myview.AutoScrollViewPager;
import com.ixsatix.hibitat.Business.UserLogic;
import com.ixsatix.hibitat.common.SysApplication;
import com.ixsatix.hibitat.domain.User;
import com.ixsatix.hibitat.fragment.HomePageShow;
import com.ixsatix.hibitat.fragment.OrderShow;
import com.ixsatix.hibitat.fragment.UserInfoShow;
import com.ixsatix.hibitat.minterface.DomainInterface;
import com.ixsatix.hibitat.utils.FileUtils;
import com.ixsatix.hibitat.utils.ZoomOutPageTransformer;
import com.ixsatix.hibitat.common.FileConstant;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout navlay;
    /**
     * Index into fragments of the tab on show. setMainLay sets it to 0 and showTab sets it on each
     * switch, and it is read before a switch to pause the outgoing fragment.
     */
    private int currentTab = 0; // 当前Tab页面索引
    private FragmentManager manager;
    private LinearLayout group;
    private ImageButton first_img, reserve_img, info_img;
    private TextView first_tv, reserve_tv, info_tv;
    private List<Fragment> fragments;
    private Animation mAnimation;
    /**
     * Time in ms of the last back press that showed the toast. Starting at 0 makes the first press
     * always show the toast.
     */
    private long mExitTime = 0;
    private SysApplication sysApp;
    private AutoScrollViewPager viewpager;
    private CirclePageIndicator indicator;
    /**
     * One guide page per drawable; getCount returns this length, so four pages, and index 3 starts
     * the fade.
     */
    private int[] imgIds = new int[] { R.drawable.guide_image1, R.drawable.guide_image2, R.drawable.guide_image3,
            R.drawable.guide_image4 };
    private List<ImageView> imageviews = new ArrayList<ImageView>();
    /**
     * Message 1 starts nav_alpha on the overlay and sets it GONE 2500 ms later; other message
     * codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.nav_alpha);
                    navlay.startAnimation(mAnimation);
                    navlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navlay.setVisibility(View.GONE);
                        }
                    }, 2500);
                    break;
                default:
                    break;
            }
        };
    };

    private void InitialBootPage() {
        navlay = (RelativeLayout) findViewById(R.id.navlay);

        viewpager = (AutoScrollViewPager) findViewById(R.id.nav_viewpager);
        // 使用ZoomOutPageTransformer类来设置页面切换的动画效果
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());

        // Pages are created on demand. instantiateItem returns the view itself, so
        // isViewFromObject can compare by identity.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imgIds.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageview = new ImageView(MainActivity.this);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageview.setBackgroundResource(imgIds[position]);
                imageviews.add(imageview);
                container.addView(imageview);
                return imageview;
            }

        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // 滑到最后一页时淡出引导界面
                if (arg0 == viewpager.getAdapter().getCount() - 1) {
                    handler.sendEmptyMessage(1);
                }
            }

        });

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager = null;
        }
        if (fragments != null) {
            fragments = null;
        }
        if (handler != null) {
            // Drops a queued fade so it cannot run after the activity is destroyed.
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * 检查会话并初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sysApp = (SysApplication) this.getApplication();

        CheckSession();

        InitView();

        InitFragments();

        setMainLay();
    }

    public void CheckSession() {
        String sessionId = sysApp.getSession();
        // Without a saved session, no request is made and stored user info is left as it is.
        if (sessionId != null) {
            saveUser(sessionId);
        }
    }

    //通过保存的session获取用户要更新的信息
    public void saveUser(String session) {
        // On Success the returned User is written under USERINFO. On Fail the application's user
        // is cleared through sysApp.clearUser.
        UserLogic.UserInfo(session, new DomainInterface<User>() {

            @Override
            public void Success(User element) {
                FileUtils.saveObject(MainActivity.this, FileConstant.USERINFO, element);
                Log.v("qin", "保存用户信息成功.");
            }

            @Override
            public void Fail(String error) {
                sysApp.clearUser();
                Log.v("qin", "保存用户信息失败.");
            }
        });
    }

    /**
     * 根据Intent中的tab参数切换到对应的页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so manager and fragments are already set; a missing or unknown tab
        // extra leaves the current tab unchanged. The extra is used once, so a later resume keeps
        // the tab the user chose.
        String tab = getIntent().getStringExtra("tab");
        // The extra is used once, so a later resume keeps the tab the user chose.
        getIntent().removeExtra("tab");
        // "0" only hides the overlay; it leaves the current tab unchanged.
        if ("0".equals(tab)) {
            navlay.setVisibility(View.GONE);
        } else if ("1".equals(tab)) { // 预约单
            navlay.setVisibility(View.GONE);
            Fragment fragment = fragments.get(1);
            FragmentTransaction ft = manager.beginTransaction();
            // Fixed-index copy of the tab-switch steps in onClick, for the order tab at index 1.
            fragments.get(currentTab).onPause(); // 暂停当前Tab标签上的fragment
            if (fragment.isAdded()) {
                fragment.onResume(); // 启动目标tab的onResume()
            } else {
                ft.add(R.id.main_layout, fragment);
            }
            // showTab commits one transaction per fragment before ft, which carries any add, is
            // committed.
            showTab(1);
            ft.commit();
            clearTabstyle();
            reserve_img.setImageResource(R.drawable.order_selected);
            reserve_tv.setTextColor(Color.parseColor("#0d9e59"));
        } else if ("2".equals(tab)) { // 我的资料
            navlay.setVisibility(View.GONE);
            // Routes through onClick's default branch as if the user had tapped the info tab.
            onClick(findViewById(R.id.myinfo));
        }
    }

    /**
     * 设置导航界面的样式
     */
    private void setMainLay() {
        manager = getSupportFragmentManager();
        // Needs fragments from InitFragments and first_img from InitView, which is why onCreate
        // calls it last. Replace leaves the home fragment alone in main_layout.
        manager.beginTransaction().replace(R.id.main_layout, fragments.get(0)).commit();
        currentTab = 0;
        first_img.setImageResource(R.drawable.homepage_selected);
        first_tv.setTextColor(Color.parseColor("#0d9e59"));
    }

    /**
     * 设置导航界面的碎片
     */
    private void InitFragments() {
        // Order must match the child order of the Group layout: onClick maps the i-th child to
        // fragments.get(i), and onResume assumes index 1 is the order tab.
        fragments = new ArrayList<Fragment>();
        fragments.add(HomePageShow.getInstance());
        fragments.add(OrderShow.getInstance());
        fragments.add(UserInfoShow.getInstance());
    }

    /**
     * 设置启动后的导航界面
     */
    private void InitView() { // 当第一次启动软件时需要显示引导界面
        InitialBootPage();
        // The stored value only marks that the guide has been seen; any non-null object hides the
        // overlay. On the first launch the marker is written, so the next launch skips the guide.
        Object bootPage = FileUtils.readObject(this, FileConstant.BootPage);
        if (bootPage != null) {
            navlay.setVisibility(View.GONE);
        } else {
            FileUtils.saveObject(this, FileConstant.BootPage, "bootpage");
        }

        findViewById(R.id.first_page).setOnClickListener(this);
        findViewById(R.id.Reservation).setOnClickListener(this);
        findViewById(R.id.myinfo).setOnClickListener(this);
        group = (LinearLayout) findViewById(R.id.Group);
        first_img = (ImageButton) findViewById(R.id.first_img);
        reserve_img = (ImageButton) findViewById(R.id.reserve_img);
        info_img = (ImageButton) findViewById(R.id.info_img);
        first_tv = (TextView) findViewById(R.id.first_tv);
        reserve_tv = (TextView) findViewById(R.id.reserve_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);

        // Skipping hides the overlay at once, with no fade.
        findViewById(R.id.next).setOnClickListener(this); // 跳过引导界面
    }

    /**
     * 清理选项卡样式
     */
    public void clearTabstyle() {
        // Puts every tab back to grey, so the caller only has to recolor the selected one.
        first_img.setImageResource(R.drawable.homepage_default);
        reserve_img.setImageResource(R.drawable.order_default);
        info_img.setImageResource(R.drawable.info_default);

        first_tv.setTextColor(Color.parseColor("#9c9c9c"));
        reserve_tv.setTextColor(Color.parseColor("#9c9c9c"));
        info_tv.setTextColor(Color.parseColor("#9c9c9c"));
    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.login: // 点击登录，则跳转到登录界面
                intent = new Intent(this, Login.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // The overlay is hidden 2000 ms after the login screen opens, so it is gone when
                // the user returns.
                navlay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navlay.setVisibility(View.GONE);
                    }
                }, 2000);
                break;
            case R.id.register: // 点击注册，则跳转到注册界面
                intent = new Intent(this, Register.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                navlay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navlay.setVisibility(View.GONE);
                    }
                }, 2000);
                break;
            case R.id.next: // 从导航界面进入页面
                navlay.setVisibility(View.GONE);
                break;
            // Any other id is treated as a bottom-tab container. clearTabstyle runs first, so an
            // id matching no child leaves all tabs grey.
            default: // 点击底部选项卡切换到对应的界面
                clearTabstyle();
                // The matching child's position i selects the fragment. For example, tapping the
                // second child, Reservation, shows fragments.get(1).
                for (int i = 0; i < group.getChildCount(); i++) {
                    LinearLayout layout = (LinearLayout) group.getChildAt(i);
                    if (layout.getId() == v.getId()) {
                        Fragment fragment = fragments.get(i);
                        FragmentTransaction ft = manager.beginTransaction();
                        fragments.get(currentTab).onPause(); // 暂停当前tab标签上的fragment
                        // An added fragment only gets onResume called directly. Otherwise it is
                        // added to main_layout in ft.
                        if (fragment.isAdded()) {
                            fragment.onResume(); // 启动目标Tab的onResume方法
                        } else {
                            ft.add(R.id.main_layout, fragment);
                        }
                        showTab(i);
                        ft.commit();
                        // Only the tapped tab gets the selected icon and the green text color.
                        switch (v.getId()) {
                            case R.id.first_page:
                                first_img.setImageResource(R.drawable.homepage_selected);
                                first_tv.setTextColor(Color.parseColor("#0d9e59"));
                                break;
                            case R.id.Reservation:
                                reserve_img.setImageResource(R.drawable.order_selected);
                                reserve_tv.setTextColor(Color.parseColor("#0d9e59"));
                                break;
                            case R.id.myinfo:
                                info_img.setImageResource(R.drawable.info_selected);
                                info_tv.setTextColor(Color.parseColor("#0d9e59"));
                                break;
                        }
                    }
                }
                break;
        }
    }

    // 显示选项卡
    private void showTab(int idx) {
        // Every fragment is shown or hidden in its own transaction, so exactly one is visible
        // afterward. currentTab changes only after all of them are committed.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = manager.beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = idx;
    }

    // 退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press counts; auto-repeats fall through to the default
        // handling. For example, after a press at time t, a second press at t+1500 exits, while
        // one at t+2500 shows the toast again and resets mExitTime.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出本应用", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Activitymanager.exit();
            }
            // Consuming the key stops the default back handling from finishing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
