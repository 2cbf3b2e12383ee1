/*
 * Shows today's app-task profit on a DiscView dial, using ItemBaseFragment for inflation, view
 * binding and click handling. onActivityCreated sets the heading, and updateUI, called once per
 * showAnimation cycle, sets range, value and the caption with today's task count.
 */
package com.welrolin.profit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welrolin.R;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.utils.RandomUtils;

public class AppItemFragment extends ItemBaseFragment {

    public static AppItemFragment newInstance(ProfitFragment mProfitFragment) {
        AppItemFragment fragment = new AppItemFragment();
        fragment.mProfitFragment = mProfitFragment;
        return fragment;
    }

    public AppItemFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gallery_app_item, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        discView.getHeadText().setText(R.string.app_text);

    }

    @Override
    public void updateUI(ProfitInfo info) {
        // Falls back to 0 when the app task profit string cannot be parsed, after printing the
        // exception.
        float apptaskfProfit = 0f;
        try {
            apptaskfProfit = Float.parseFloat(info.getAppTaskProfit());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The range ends above the value by the RandomUtils.genRnd(10, 50) result, e.g. profit 8
        // and result 40 give a 0 to 48 dial.
        discView.setMinAndMax(0f, apptaskfProfit + RandomUtils.genRnd(10, 50));
        discView.setTextPrefix("￥");
        discView.setValue(apptaskfProfit);
        discView.getBottomText().setText("今日共" + info.getAppTaskTodayNum() + "个任务");
    }
}
