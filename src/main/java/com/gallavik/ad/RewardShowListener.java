/*
 * Receives the show-phase events of one rewarded video ad and writes them into
 * RewardVideoAdHelper's shared static flags, which the helper's 60-second timeout and its showing
 * check read. Each event sets adIsCallBack, so the pending timeout does not also report a result.
 * The outcome reaches the stored action through callReward only while isFirstBack is true.
 * onRewarded and onError clear that flag after calling.
 */
package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

class RewardShowListener implements AdShowListener {
    private static final String TAG = "RewardVideoAdHelper.";

    final XlabHelper.Action action;
    final String json;

    RewardShowListener(XlabHelper.Action action, String json) {
        this.action = action;
        this.json = json;
    }

    @Override
    public void onShown() {
        LogUtils.d(TAG + "show. success");
        // A successful show re-arms the one-time reload that onError performs for an "unLoad"
        // error.
        RewardVideoAdHelper.isFirstError = true;
        // Cleared before the preload below, so isAdLoaded reports false and loadAd does not refuse
        // the request as already loaded.
        RewardVideoAdHelper.isLoaded.set(false);
        RewardVideoAdHelper.adIsCallBack = true;
        RewardVideoAdHelper.rewardVideoIsShowing = true;

        //预加载下一个广告
        if (!AppUtils.getPromoChannel().equals("oppo")) {
            RewardVideoAdHelper.loadAd();
        }
        XlabHelper.onEventCustom("AD_REWARD_13_SHOW_SUCCESS");
    }

    @Override
    public void onClose() {
        LogUtils.d(TAG + "show. close");
        RewardVideoAdHelper.mAdShowing.set(false);
        RewardVideoAdHelper.adIsCallBack = true;
        RewardVideoAdHelper.rewardVideoIsShowing = false;

        if (RewardVideoAdHelper.isFirstBack){
            // After onRewarded has run, isFirstBack is false, so closing a rewarded ad does not
            // report a second, failed result.
            RewardVideoAdHelper.callReward(action, false,json);
        }
    }

    @Override
    public void onRewarded() {
        LogUtils.d(TAG + "show. rewarded");
        RewardVideoAdHelper.mAdShowing.set(false);
        RewardVideoAdHelper.adIsCallBack = true;

        if (RewardVideoAdHelper.isFirstBack){
            RewardVideoAdHelper.callReward(action,true,json);
            RewardVideoAdHelper.isFirstBack = false;
        }
    }

    @Override
    public void onError(String e) {
        LogUtils.e(TAG + "show. error," + "e=" + e);
        RewardVideoAdHelper.mAdShowing.set(false);
        RewardVideoAdHelper.adIsCallBack = true;
        RewardVideoAdHelper.rewardVideoIsShowing = false;

        // Only the first "unLoad" error since the last successful show triggers a reload;
        // isFirstError stays false until onShown sets it again.
        if (e.equals("unLoad") && RewardVideoAdHelper.isFirstError) {
            RewardVideoAdHelper.isFirstError = false;
            RewardVideoAdHelper.loadAd();
        }

        //回调执行
        if (RewardVideoAdHelper.isFirstBack){
            RewardVideoAdHelper.callReward(action, false,json);
            RewardVideoAdHelper.isFirstBack = false;
        }

        XlabHelper.onEventCustom("AD_REWARD_14_SHOW_FAIL", "AD_PARA_MSG", e);
    }
}
