/*
 * Shows the user-level page in a WebView. The URL is the service host followed by the levelUrl
 * from the stored user record and the access token appended directly, and it is loaded through
 * AppUtils.startWebView. The top menu closes the screen without setting a result.
 */
package com.welrolin.my.userdata;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.common.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class UserLevelActivity extends BaseActivity implements View.OnClickListener {

    private TextView topTitle;
    private TextView topMenu;
    private TextView topMore;

    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_level);
        topMenu = (TextView) findViewById(R.id.top_menu);
        topMore = (TextView) findViewById(R.id.top_more);
        topTitle = (TextView) findViewById(R.id.top_title);

        webView = (WebView) findViewById(R.id.wb_help_center);
        MobclickAgent.openActivityDurationTrack(true);
        topMore.setText("");
        topMenu.setText("         ");
        topTitle.setText(R.string.user_level);
        UserInfoData userInfoData=UserUtil.getUserInfoFromDisk(getApplicationContext(), "MyFragment");
        // No separator is added between levelUrl and the token, so the stored levelUrl must end
        // exactly where the token value should begin.
        String url = "https://api.service.example/" + userInfoData.getLevelUrl() + UserUtil.getToken(getApplicationContext());
        AppUtils.startWebView(url,webView);
        topMenu.setOnClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(UserLevelActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(UserLevelActivity.this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu:
                // No result is set here, so the caller gets the activity's default result,
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }

    }


}
