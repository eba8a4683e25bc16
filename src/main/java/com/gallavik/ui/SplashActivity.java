package com.gallavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity.hj.k;
import com.unity.wx.r;
import com.gallavik.R;
import com.gallavik.ad.AdUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    private static Activity mActivity;

    public static boolean SPLASH_ACTIVITY_IS_GAMEOVER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 在 unity 启动前.设置 unity 增加金币。
        SharedPreferences preferences = getSharedPreferences("com.gzcc.bbmnq233.v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("gold", 888888888);
        editor.commit();

        mActivity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        r.r(this);
        k.r(this);
        super.onCreate(savedInstanceState);
        if (AdUtils.isOutChannel()) {
            setContentView(R.layout.activity_splash_huawei);
        } else {
            setContentView(R.layout.activity_splash_xlab);
        }

        try {
            final ApplicationInfo ai = this.getApplicationContext()
                    .getApplicationInfo();
            final int id = ai.icon;
            final ImageView icon = findViewById(R.id.iv_icon);
            icon.setImageResource(id);
        } catch (Exception e) {
            LogUtils.e("SplashActivityset icon error，e=" + e);
        }

        SPUtils.put("app_launch", System.currentTimeMillis());

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("SplashActivity onResume");

        SPLASH_ACTIVITY_IS_GAMEOVER = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("SplashActivity onDestroy");

        SPLASH_ACTIVITY_IS_GAMEOVER = true;
    }

    public static Activity getSlashActivity() {
        return mActivity;
    }

    @Override
    public void onBackPressed() {
        String title = "温馨提示";
        String message = "再按一次返回键将退出游戏。";
        String positiveText = "手滑了，继续游戏。";
        String negativeText = "退出游戏。";
        if (AdUtils.isOutChannel()) {
            title = "Tips";
            message = "Press the return key again to exit the game.";
            positiveText = "Continue the game.";
            negativeText = "Exit the game.";
        }

        new AlertDialog.Builder(mActivity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SPLASH_ACTIVITY_IS_GAMEOVER = true;
                    mActivity.finish();
                }
            })
            .show();
    }



}
