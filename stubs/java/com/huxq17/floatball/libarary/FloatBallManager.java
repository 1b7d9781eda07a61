// Replacement for the float-ball library (outside code that no registry here serves): a ball over the
// activity that opens a row of menu items; a tap on an item runs its action.
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;
import com.huxq17.floatball.libarary.menu.FloatMenuCfg;
import com.huxq17.floatball.libarary.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class FloatBallManager {
    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final FloatMenuCfg mMenuCfg;
    private final List<MenuItem> mMenuItems = new ArrayList<>();
    private LinearLayout mMenu;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = activity;
        mBallCfg = ballCfg;
        mMenuCfg = menuCfg;
    }

    public FloatBallManager addMenuItem(MenuItem item) {
        mMenuItems.add(item);
        return this;
    }

    public void buildMenu() {
        mMenu = new LinearLayout(mActivity);
        mMenu.setOrientation(LinearLayout.HORIZONTAL);
        mMenu.setVisibility(View.GONE);
        for (final MenuItem item : mMenuItems) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(item.drawable);
            icon.setOnClickListener(v -> item.action());
            mMenu.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void show() {
        int gravity = mBallCfg.gravity.layoutGravity;
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(mMenuCfg.width, mMenuCfg.height, gravity);
        menuParams.rightMargin = mBallCfg.size;
        mActivity.addContentView(mMenu, menuParams);

        ImageView ball = new ImageView(mActivity);
        ball.setImageDrawable(mBallCfg.icon);
        ball.setOnClickListener(v -> mMenu.setVisibility(View.VISIBLE));
        mActivity.addContentView(ball, new FrameLayout.LayoutParams(mBallCfg.size, mBallCfg.size, gravity));
    }

    public void closeMenu() {
        mMenu.setVisibility(View.GONE);
    }
}
