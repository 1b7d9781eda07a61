/*
 * Local ad manager that holds one built-in banner and one built-in image interstitial in mAdList,
 * and reports initialisation success at once.
 */
package com.orange.core.ad;

import android.app.Activity;

import com.orange.core.ViooInitListener;
import com.orange.core.base.ViooBaseAdManager;

import java.util.ArrayList;
import java.util.Arrays;

public class ViooLocalAdManager extends ViooBaseAdManager {

    private ViooLocalBanner mBanner;
    private ViooLocalInters mInters;

    public ViooLocalAdManager(){
        mBanner = new ViooLocalBanner();
        mInters = new ViooLocalInters();
        mAdList = new ArrayList<>(Arrays.asList(mBanner, mInters));

    }

    @Override
    public void init(Activity activity, String id, ViooInitListener listener) {
        listener.initResult(true);
    }
}
