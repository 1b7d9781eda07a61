/*
 * Puts a floating ball at the right-center edge of an activity and attaches a pop-up menu of four
 * icon items. getInstance hands out one shared object, and each showFloatball call builds a new
 * FloatBallManager on it with a listener supplied by the caller. Every menu item closes the menu
 * before forwarding its tap to the matching listener method.
 */
package com.orange.core.floatball;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.huxq17.floatball.libarary.FloatBallManager;
import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;
import com.huxq17.floatball.libarary.utils.BackGroudSeletor;
import com.huxq17.floatball.libarary.utils.DensityUtil;

public class ViooFloatBall {

    /**
     * Set only by showFloatball; the menu actions read this field when tapped, so after a later
     * call they close the newest manager's menu.
     */
    private FloatBallManager mFloatballManager;

    private static ViooFloatBall mSingleton = null;
    public static Activity mActivity;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ViooFloatBall getInstance()
    {
        if (mSingleton == null)
        {
            synchronized(ViooFloatBall.class)
            {
                if (mSingleton == null)
                {
                    mSingleton = new ViooFloatBall();
                }
            }
        }
        return mSingleton;
    }

    /**
     * One callback per menu item, each called after the menu has been closed.
     */
    public interface ViooFloatBallListener {
        void click_userAgreement();
        void click_PrivacyPolicy();
        void click_moreAction();
        void click_customerService();
    }

    public void showFloatball(Activity activity, ViooFloatBallListener listener) {
        // 显示悬浮球
        int ballSize = DensityUtil.dip2px(activity,45);
        Drawable floatBallDrawable = BackGroudSeletor.getdrawble("ic_floatball",activity);
        // Anchors the ball at the right edge, vertically centered; sizes are given in dp and
        // converted to pixels, e.g. 45 dp is about 90 px at density 2.0.
        FloatBallCfg ballCfg = new FloatBallCfg(ballSize, floatBallDrawable, FloatBallCfg.Gravity.RIGHT_CENTER);

        // 自定义子菜单
        int menuHeight = DensityUtil.dip2px(activity,40);
        int menuWidth = DensityUtil.dip2px(activity,180);
        // Each menu cell is 180 dp wide and 40 dp tall after the same dp-to-pixel conversion.
        FloatMenuCfg floatMenuCfg = new FloatMenuCfg(menuWidth, menuHeight);

        // 创建悬浮球实例
        mFloatballManager = new FloatBallManager(activity, ballCfg, floatMenuCfg);

        MenuItem agreementItem = new  MenuItem(BackGroudSeletor.getdrawble("ic_yhxy",activity)) {
            @Override
            public void action() {
                // Closing first means the menu is already dismissed when the listener's action
                // runs.
                mFloatballManager.closeMenu();
                listener.click_userAgreement();
            }
        };

        MenuItem privacyItem = new  MenuItem(BackGroudSeletor.getdrawble("ic_yszc",activity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                listener.click_PrivacyPolicy();
            }
        };

        MenuItem moreGameItem = new  MenuItem(BackGroudSeletor.getdrawble("ic_moregame",activity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                listener.click_moreAction();
            }
        };

        MenuItem customerServiceItem = new  MenuItem(BackGroudSeletor.getdrawble("ic_custom",activity)) {
            @Override
            public void action() {
                mFloatballManager.closeMenu();
                listener.click_customerService();
            }
        };

        // The chain order sets the menu layout: agreement, privacy, customer service, more games.
        mFloatballManager.addMenuItem(agreementItem).addMenuItem(privacyItem).addMenuItem(customerServiceItem).addMenuItem(moreGameItem).buildMenu();
        mFloatballManager.show();
    }
}
