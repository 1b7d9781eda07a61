package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain view put over the anchor that takes the touches while a reveal runs; remove takes it away.
 */
public class Overlay extends View {
    private final ViewGroup anchor;

    public Overlay(Context context, ViewGroup anchor, String adId) {
        super(context);
        this.anchor = anchor;
        setTag(adId);
        // Clickable so touches stop here instead of reaching the views underneath.
        setClickable(true);
        anchor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        // Removes only from the anchor it was added to at construction.
        anchor.removeView(this);
    }
}
