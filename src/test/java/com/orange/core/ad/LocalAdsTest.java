/*
 * Runs the ad manager on the local platform against the ConfigServer test server. setUp starts the
 * server, opens the launch screen, which fetches the config, and waits until that config is
 * cached. Only then does it init the ad manager, which must report true. The tests then drive
 * banners at every position and the exit interstitial through the manager's public calls and
 * inspect the local views those calls show.
 */
package com.orange.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.orange.core.R;
import com.orange.core.SdkTestSupport;
import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdManager;
import com.orange.core.ViooBannerPosition;
import com.orange.core.ViooLaunchScreen;

import configserver.ConfigServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalAdsTest {
    private Activity game;
    /**
     * Each successfulView flag passed to onClose, in order.
     */
    private final List<Boolean> closes = new ArrayList<>();
    private final ViooAdListener listener = new ViooAdListener() {
        @Override
        public void onEvent(String eventName) {
        }

        @Override
        public void onClose(boolean successfulView) {
            closes.add(successfulView);
        }

        @Override
        public void onError(String errorMsg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        ConfigServer.start();
        // a game of the local platform: its package name carries no channel suffix
        SdkTestSupport.RenamedActivity.packageName = "com.orange.game";
        game = Robolectric.buildActivity(SdkTestSupport.RenamedActivity.class).setup().get();
        // The launch screen's audit callback is ignored; this call is what starts the config fetch
        // that awaitCachedConfig waits on.
        ViooLaunchScreen.openLaunchScreen(game, (isAudit, authSwitch) -> { });
        SdkTestSupport.awaitCachedConfig(game);
        List<Boolean> init = new ArrayList<>();
        ViooAdManager.getInstance().init(game, init::add);
        assertEquals(Arrays.asList(true), init);
    }

    @Test
    public void localBannerShowsAtEachLocationAndHides() {
        ViooBannerPosition[] positions = ViooBannerPosition.values();
        // Same order as ViooBannerPosition.values(); reordering the enum would pair positions with
        // the wrong containers.
        int[] containers = {R.id.banner_containerBottom, R.id.banner_containerTop, R.id.banner_containerBottomLeft,
                R.id.banner_containerBottomCenter, R.id.banner_containerBottomRight, R.id.banner_containerTopLeft,
                R.id.banner_containerTopCenter, R.id.banner_containerTopRight};
        for (int i = 0; i < positions.length; i++) {
            ViooAdManager.getInstance().showBanner(positions[i]);
            assertTrue(positions[i].name(), game.findViewById(containers[i]).isShown());
        }
        ViooAdManager.getInstance().hiddenBanner();
        // All banner containers share this parent, so hiding or showing it covers every position.
        View layer = (View) game.findViewById(R.id.banner_containerTop).getParent();
        assertEquals(View.INVISIBLE, layer.getVisibility());

        ViooAdManager.getInstance().openAd("banner");
        assertEquals(View.VISIBLE, layer.getVisibility());
        ViooAdManager.getInstance().closeAd("banner");
        assertEquals(View.INVISIBLE, layer.getVisibility());
    }

    @Test
    public void localInterstitialOpensAndClosesOnTap() {
        ViooAdManager.getInstance().openAd("exit", listener);
        View interstitial = game.findViewById(R.id.interstitial);
        assertTrue(interstitial.isShown());
        // Opening again while the interstitial is showing gets onClose(false) at once and leaves
        // the first one up.
        ViooAdManager.getInstance().openAd("exit", listener);
        assertEquals(Arrays.asList(false), closes);

        interstitial.performClick();
        assertFalse(interstitial.isShown());
        // Tapping the interstitial hides it and also reports false.
        assertEquals(Arrays.asList(false, false), closes);
    }
}
