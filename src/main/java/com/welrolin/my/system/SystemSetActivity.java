/*
 * Settings screen that shows the image disk cache size, opens the password change screen and asks
 * for confirmation before logging out. initData fills the title bar, reads the cache size and
 * hides the password row when Constant.isWeixinLogin is set. initViewListener then attaches click
 * handling, with cache clearing and the dialog buttons handed to separate listener classes.
 */
package com.welrolin.my.system;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.welrolin.R;
import com.welrolin.common.Constant;
import com.welrolin.common.MyApp;
import com.welrolin.common.cache.DevCaches;
import com.welrolin.common.utils.DataCleanManager;
import com.welrolin.common.view.CommonDialog;
import com.welrolin.common.view.SlideSwitch;
import com.welrolin.homepage.LoginActivity;
import com.welrolin.my.AlterPwdActivity;
import com.welrolin.push.jpush.PushRegistrar;
import com.dev.activity.BaseActivity;
import com.dev.annotation.BindID;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * @description 设置
 */
public class SystemSetActivity extends BaseActivity implements View.OnClickListener {
    @BindID(id = R.id.layout_alter_pwd)
    private RelativeLayout layout_alter_pwd;//修改密码
    @BindID(id = R.id.layout_clear_cache)
    private RelativeLayout layout_clear_cache;//清理缓存
    @BindID(id = R.id.tv_exit_login)
    private TextView tv_exit_login;

    @BindID(id = R.id.top_menu)
    private TextView top_menu;
    @BindID(id = R.id.top_more)
    private TextView top_more;
    @BindID(id = R.id.top_title)
    private TextView top_title;
    @BindID(id = R.id.tv_cache_size)
    private TextView tv_cache_size;
    @BindID(id = R.id.is_auto_clear_cache)//是否自动清除缓存
    private SlideSwitch is_auto_clear_cache;

    @Override
    public int initLayoutView() {
        return R.layout.system_set;
    }

    @Override
    public void initData() {
        initTopNav();
        //获取系统缓存大小
        String size = getSystemImgCache();
        tv_cache_size.setText(size);
        //判断是否是第三方登陆
        if (Constant.isWeixinLogin) {
            layout_alter_pwd.setVisibility(View.GONE);
        }
        MobclickAgent.openActivityDurationTrack(true);
    }

    @Override
    public void initViewListener() {
        is_auto_clear_cache.setSlideListener(slideListener);
        layout_alter_pwd.setOnClickListener(this);
        // Cache clearing goes through ClearCacheListener, not through the
        // listener_layout_clear_cache field below.
        layout_clear_cache.setOnClickListener(new ClearCacheListener(this));
        tv_exit_login.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 顶部导航栏数据的初始化
     */
    @SuppressWarnings("deprecation")
    private void initTopNav() {
        top_menu.setText("");
        top_more.setText("");
        top_title.setText(R.string.system_set2);
        top_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemSetActivity.this.finish();
            }
        });
    }

    /**
     * 获取系统缓存大小
     */
    private String getSystemImgCache() {
        // The directory comes from the image loader's disk cache; any exception from it or from
        // the size calculation is printed and becomes a null result.
        try {
            File file = ImageLoader.getInstance().getDiskCache().getDirectory();
            String data = DataCleanManager.getCacheSize(file);
            if (data != null) {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        // Returns the external storage directory as a string only while storage is mounted; in any
        // other state it returns null.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onDestroy();
    }

    /**
     * 手动清除缓存点击事件
     */
    private View.OnClickListener listener_layout_clear_cache = new View.OnClickListener() {
        // Clears both the image disk cache and the "User" cache store, then shows a fixed no-cache
        // label instead of measuring the size again.
        public void onClick(View v) {
            ImageLoader.getInstance().getDiskCache().clear();
            DevCaches.get(SystemSetActivity.this, "User").clear();
            tv_cache_size.setText("无缓存");
        }
    };
    /**
     * 设置按钮状态改变监听
     */
    private SlideSwitch.SlideListener slideListener = new SlideSwitch.SlideListener() {
        @Override
        public void open() {
        }

        @Override
        public void close() {
        }
    };

    @Override
    public void onClick(View v) {
        // Only the password row and the logout text use this listener; the back arrow and the
        // cache row have their own.
        switch (v.getId()) {
            case R.id.layout_alter_pwd:
                Intent intent = new Intent(SystemSetActivity.this, AlterPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit_login://点击退出登录监听
                exitLogin();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // setCancelable(false) is passed so the choice is made with the two buttons, handled by
        // LogoutListener and CancelDialogListener.
        CommonDialog.Builder builder = new CommonDialog.Builder(SystemSetActivity.this);
        builder.setMessage("确认退出该账号吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("退出", new LogoutListener(this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }
}
