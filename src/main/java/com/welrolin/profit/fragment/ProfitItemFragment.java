/*
 * Drives the first gallery page, which shows the rank figure on a DiscView first and then switches
 * to today's profit and balance. updateUI sets the rank value with a SetValueEnd callback, and
 * that callback rewrites the heading, sub text and caption and flips the content view. The rank
 * figure is drawn once from getRankValue and reused on later updates.
 */
package com.welrolin.profit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welrolin.R;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.ui.DiscView;
import com.welrolin.profit.utils.RandomUtils;

public class ProfitItemFragment extends ItemBaseFragment {
    /**
     * -1 means not drawn yet; updateUI replaces any value at or below 0.
     */
    private int rankNum = -1;

    public static ProfitItemFragment newInstance(ProfitFragment mProfitFragment) {
        ProfitItemFragment fragment = new ProfitItemFragment();
        fragment.mProfitFragment = mProfitFragment;
        return fragment;
    }

    public ProfitItemFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gallery_profit_item, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void updateUI(final ProfitInfo info) {
        // Brings the flipper back to the main view if an earlier callback left the sub text
        // showing, so each pass starts from the rank figure.
        if (discView.getContentFlipper().getCurrentView() == discView.getContentSubText()) {
            discView.getContentFlipper().showPrevious();
        }
        discView.setMinAndMax(0, 10000f);
        discView.getHeadText().setText("超过用户数");
        discView.getBottomText().setText("");
        if(rankNum <= 0) {
            // Drawn only once per fragment instance, so replays after clearFragments show the same
            // number.
            rankNum = getRankValue();
        }
        discView.getBottomText().setText("收益超过了" + rankNum + "个用户");
        // DiscView runs this when setValue finishes, switching to the today profit and balance
        // view.
        discView.setmSetValueEnd(new DiscView.SetValueEnd() {
            @Override
            public void onSetValueEnd(DiscView view) {
                view.getHeadText().setText(R.string.today_profit);
                view.getContentSubText().setText("￥" + info.getTodayProfit());
                view.getContentFlipper().showNext();
                view.getBottomText().setText("可用余额" + info.getBalance() + "元");
            }
        });
        discView.setValue(rankNum);

    }

    /**
     * Returns RandomUtils.genRnd(100, 10000), whose upper argument matches the dial's fixed 10000
     * maximum.
     */
    public static int getRankValue() {
        return RandomUtils.genRnd(100,10000);
    }
}
