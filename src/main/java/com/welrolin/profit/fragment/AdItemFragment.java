/*
 * Shows today's advertising profit on a DiscView dial, using ItemBaseFragment for inflation, view
 * binding and click handling. The base class inflates the layout through getMainView,
 * onActivityCreated sets the dial heading, and updateUI later fills in the range, value and
 * caption when showAnimation calls it.
 */
package com.welrolin.profit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welrolin.R;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.utils.RandomUtils;

public class AdItemFragment extends ItemBaseFragment {
    private int textColor = Color.rgb(212, 255, 99);
    public static AdItemFragment newInstance(ProfitFragment mProfitFragment) {
        AdItemFragment fragment = new AdItemFragment();
        fragment.mProfitFragment = mProfitFragment;
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gallery_ad_item, null);
    }

    @Override
    public void updateUI(ProfitInfo info) {
        // Starts at 0, so if the ad profit string is null or not a number, the dial still gets a
        // value; the exception is only printed.
        float adProfit = 0;
        try {
            adProfit = Float.parseFloat(info.getAdProfit());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The top of the range is the profit plus the result of RandomUtils.genRnd(10, 50): for
        // "12.5" and a result of 20, the dial spans 0 to 32.5.
        discView.setMinAndMax(0f, adProfit + RandomUtils.genRnd(10, 50));
        discView.setTextPrefix("￥");
        discView.setValue(adProfit);
        discView.getBottomText().setText(info.getTaskNum() + "个任务  " + info.getAdTaskClickNum()+ "次点击");


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // discView was bound in the base onCreateView, which runs before this callback.
        discView.getHeadText().setText(R.string.ad_money_sum2);
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
