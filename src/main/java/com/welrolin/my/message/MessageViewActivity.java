/*
 * Shows one message passed in the launching intent's "message" extra. It displays the title, the
 * content and the creation time (using the pattern yyyy年MM月dd日) under a fixed system-message
 * heading. All setup runs once in onCreate, so a missing extra leaves message null and the first
 * getter call throws. The top-left label is blanked to spaces and closes the screen, as the back
 * key does.
 */
package com.welrolin.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.BaseActivity;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.utils.CommonString;

/** 消息详情 */
public class MessageViewActivity extends BaseActivity implements OnClickListener
{
    /** 顶部后退按钮 */
    private TextView backButton ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.message_view);
        
        Intent intent = getIntent() ;
        {
            // The extra must have been put as a Parcelable MessageJson; getParcelableExtra returns
            // null when the key is absent.
            MessageJson message = intent.getParcelableExtra("message") ;
            
            backButton = (TextView)findViewById(R.id.top_menu) ;
            
            TextView moreButton = (TextView)findViewById(R.id.top_more);
            
            TextView title = (TextView)findViewById(R.id.top_title) ;
            
            TextView mainTitle = (TextView) findViewById(R.id.main_title) ;
            TextView mainTime = (TextView)findViewById(R.id.main_time) ;
            
            TextView mainContext = (TextView)findViewById(R.id.msg_context) ;
            
            moreButton.setText("");
            backButton.setText("         ");
            
            mainContext.setText(message.getContent());
            
            title.setText(R.string.system_message_title2);
            
            backButton.setOnClickListener(this);
            
            mainTitle.setText(message.getTitle()) ;
            // getCreateTime's value goes to CommonString.getTime with the Chinese year-month-day
            // pattern to build the shown date.
            mainTime.setText(CommonString.getTime(message.getCreateTime(), "yyyy年MM月dd日"));
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.top_menu :
                finish();
                break;
                
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        // super still runs after finish, so the default back handling also applies; other keys go
        // straight to it.
        return super.onKeyDown(keyCode, event);  
    }
    
}
