/*
 * Cycles notification texts through two reused TextViews inside a flipper. setDataList shows the
 * first message. Each showNextMsg call then writes the next message into the hidden view and flips
 * to it.
 */
package com.welrolin.homepage.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrolin.homepage.model.NotifyMessage;

import java.util.List;

/**轮流显示通知消息文本*/
public class NotifyView extends ViewFlipper {
    private Context context;
    private List<NotifyMessage> dataList;
    private TextView firstText;
    private TextView secondText;

    /**
     * Stays -1 until a non-empty list arrives, and showNextMsg does nothing while it is negative.
     */
    private int curIndex = -1;

    public NotifyView(Context context){
        super(context);
        initView(context);
    }

    public NotifyView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        firstText = new TextView(context);
        secondText = new TextView(context);
        firstText.setTextColor(Color.BLACK);
        secondText.setTextColor(Color.BLACK);
        addView(firstText);
        addView(secondText);
    }

    public void setDataList(List<NotifyMessage> dataList) {
        // A null list is ignored and the old list is kept. An empty list is stored but leaves
        // curIndex unchanged.
        if (dataList != null) {
            this.dataList = dataList;
            if (dataList.size() > 0) {
                curIndex = 0;
                firstText.setText(dataList.get(curIndex).getNotifyMessage());
            }
        }
    }

    public void showNextMsg() {
        if (dataList != null && dataList.size() > 0 && curIndex >= 0) {
            curIndex++;
            // Wraps around: with 3 messages, index 2 becomes 0. With one message, the same text is
            // shown again.
            curIndex %= dataList.size();
            TextView tv = getCurrentView() == firstText ? secondText : firstText;
            tv.setText(dataList.get(curIndex).getNotifyMessage());
            showNext();
        }
    }

}
