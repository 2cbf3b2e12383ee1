/*
 * Shows ten fixed industry labels in a RecyclerView through UserIndustryAdapter, which gets this
 * activity, the RecyclerView, the label array and a Handler backed by UserIndustryHandler.
 * Whatever the adapter posts to that Handler is processed by UserIndustryHandler. At creation the
 * industry already stored in the on-disk user record is read into the industry field. Leaving
 * through the top-left menu or the back key reports RESULT_CANCELED to the caller. The static
 * saveIndustry lets other code write a new industry into that stored record.
 */
package com.welrolin.my.userdata;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.adapter.UserIndustryAdapter;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

public class UserIndustryActivity extends BaseActivity implements View.OnClickListener {

    private TextView topTitle;
    private TextView topMenu;
    private TextView topMore;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private UserIndustryAdapter adapter;

    /**
     * The adapter receives this Handler in onCreate, so messages it sends are processed by
     * UserIndustryHandler, which holds a reference to this activity.
     */
    private Handler handler =new Handler(new UserIndustryHandler(this));
    /**
     * Holds the industry read from the stored user record in onCreate. It is not updated when the
     * list is shown.
     */
    String industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_industry);
        topMenu = (TextView) findViewById(R.id.top_menu);
        topMore = (TextView) findViewById(R.id.top_more);
        topTitle = (TextView) findViewById(R.id.top_title);

        //RecyclerView初始化
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The RecyclerView's own size does not depend on its content, so it can skip re-measuring
        // itself when items change. The list here is fixed anyway.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(UserIndustryActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        //RecyclerView adapter
        adapter = new UserIndustryAdapter();
        adapter.setFragmentActivity(UserIndustryActivity.this);
        adapter.setRecyclerView( recyclerView);
        // These ten labels are the only choices offered, in this order. Editing the array changes
        // both the text and the position of each item in the adapter.
        String[] myDataset =new String[]{"互联网","金融业","房地产","商业服务","贸易","文化教育","政府单位","生产加工","交通运输","其它"};
        adapter.setmDataset(myDataset);
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);


        // Blank spaces leave no visible label while the view keeps a width to receive the click
        // listener set at the end of onCreate.
        topMenu.setText("         ");
        topMore.setText("");
        topTitle.setText(getResources().getString(R.string.user_industry));
        MobclickAgent.openActivityDurationTrack(true);
        // The record is stored under the name "MyFragment", the same name saveIndustry reads and
        // writes.
        UserInfoData userInfoData= UserUtil.getUserInfoFromDisk(UserIndustryActivity.this,"MyFragment");
        industry= userInfoData.getIndustry();
        topMenu.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(UserIndustryActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(UserIndustryActivity.this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The back key ends the screen the same way as the top menu, so the caller sees a cancel
     * either way. The event is still passed on to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            setResult(RESULT_CANCELED);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }



    /**
     * Reads the whole stored record, changes only its industry and writes it back under the same
     * name, so all other fields are kept.
     */
    public static void saveIndustry(Context context, String industry){
        UserInfoData userInfoData=UserUtil.getUserInfoFromDisk(context, "MyFragment");
        userInfoData.setIndustry(industry);
        UserUtil.saveUserInforToDisk(userInfoData,context, "MyFragment");
    }
}
