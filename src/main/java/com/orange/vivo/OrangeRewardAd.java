/*
 * Wraps the vivo rewarded video ad. loadAd builds a new SDK ad object for each load, and its
 * listener moves adState through LOADING, LOAD_SUCCESS, DISPLAYING and CLOSED. openAd shows the
 * latest object on the UI thread. onRewardVerify sets isGiveReward, and onAdClose passes that flag
 * to the caller's onClose before it resets the flag and loads again. closeAd does nothing, so
 * closing happens only through the SDK.
 */
package com.orange.vivo;

import android.util.Log;

import com.orange.core.ViooAdListener;
import com.orange.core.ViooAdState;
import com.orange.core.ViooAdType;
import com.orange.core.base.ViooBaseAd;
import com.orange.core.params.ViooParams;
import com.orange.core.tool.ViooTool;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class OrangeRewardAd extends ViooBaseAd {
	private UnifiedVivoRewardVideoAd mRewardVideoAd;

	public OrangeRewardAd(String mediaId, String posId)  {
		this.mediaId = mediaId;
		this.posId = posId;
		this.type = ViooAdType.REWARD;
	}

	@Override
	public void loadAd() {
		// An ID shorter than five characters stops the load with adState unchanged.
		if (posId != null && posId.length() < 5) {
			Log.d(ViooParams.TAG, "错误的RewardAd ID");
			return;
		}

		// The state gate stops a second request from replacing mRewardVideoAd while one is
		// pending, ready or shown.
		if (adState == ViooAdState.LOADING
				|| adState == ViooAdState.LOAD_SUCCESS
				|| adState == ViooAdState.DISPLAYING) {
			return;
		}
		AdParams adParams = new AdParams.Builder(posId)
				.build();
		mRewardVideoAd = new UnifiedVivoRewardVideoAd(ViooTool.mActivity, adParams,
				mRewardVideoAdListener);
		mRewardVideoAd.setMediaListener(mediaListener);
		mRewardVideoAd.loadAd();
		adState = ViooAdState.LOADING;
		Log.d(ViooParams.TAG, "vioo---vivo----RewardAd 开始加载");
	}

	@Override
	public boolean isAdReady() {
		// Becomes false once onAdShow sets DISPLAYING, so a shown ad is never reported ready
		// again.
		return adState == ViooAdState.LOAD_SUCCESS;
	}

	@Override
	public void openAd(ViooAdListener adListener) {
		this.adListener = adListener;

		ViooTool.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the object created by the most recent loadAd.
				mRewardVideoAd.showAd(ViooTool.mActivity);
			}
		});
		Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 发起展示");
	}

	@Override
	public void closeAd() {

	}

	private UnifiedVivoRewardVideoAdListener mRewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
		@Override
		public void onAdReady() {
			adState = ViooAdState.LOAD_SUCCESS;
			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 加载成功");
		}

		@Override
		public void onAdFailed(VivoAdError vivoAdError) {
			adState = ViooAdState.LOAD_FAILD;
			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 加载失败");
		}

		@Override
		public void onAdClick() {
			if (adListener != null) {
				adListener.onEvent("onAdClick");
			}

			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdClick");
		}

		@Override
		public void onAdShow() {
			// Reset at show so that a reward from an earlier play cannot count for this one.
			isGiveReward = false;

			adState = ViooAdState.DISPLAYING;
			if (adListener != null) {
				adListener.onEvent("onAdShow");
			}
			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdShow");
		}

		@Override
		public void onAdClose() {
			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 onAdClose");
			if (adListener != null) {
				// The reward flag is passed here before it is cleared below; reversing the order
				// would always report false.
				adListener.onClose(isGiveReward);
			}

			// CLOSED must come before loadAd, or the gate would block the reload.
			adState = ViooAdState.CLOSED;
			isGiveReward = false;
			loadAd();//自动连续拉取广告
		}

		@Override
		public void onRewardVerify() {
			Log.d(ViooParams.TAG, "vioo----vivo-----------激励视频 达到发放奖励标准");
			// Read only at onAdClose, which turns it into the onClose argument.
			isGiveReward = true;
		}
	};

	/**
	 * Every video callback is empty, so playback events have no effect here.
	 */
	private MediaListener mediaListener = new MediaListener() {
		@Override
		public void onVideoStart() {
		}

		@Override
		public void onVideoPause() {
		}

		@Override
		public void onVideoPlay() {
		}
		@Override
		public void onVideoError(VivoAdError vivoAdError) {
		}
		@Override
		public void onVideoCompletion() {
		}
		@Override
		public void onVideoCached() {
		}

	};

}
