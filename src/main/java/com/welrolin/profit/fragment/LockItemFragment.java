/*
 * Shows today's lock-screen profit on a DiscView dial, using ItemBaseFragment for inflation and
 * click handling. onActivityCreated sets the heading, and updateUI fills range, value and a
 * caption with today's lock count.
 */
package com.welrolin.profit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welrolin.R;
import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;
import com.welrolin.profit.utils.RandomUtils;

public class LockItemFragment extends ItemBaseFragment {

    public static LockItemFragment newInstance(ProfitFragment mProfitFragment) {
        LockItemFragment fragment = new LockItemFragment();
        fragment.mProfitFragment = mProfitFragment;
        return fragment;
    }

    @Override
    public View getMainView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_gallery_lock_item, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        discView.getHeadText().setText(R.string.lock_text_money_sum2);

    }

    @Override
    public void updateUI(ProfitInfo info) {
        float lockProfit = 0;
        try {
            // A lock profit string that cannot be parsed leaves 0, and the exception is discarded
            // without printing.
            lockProfit = Float.parseFloat(info.getLockProfit());
        } catch (Exception e) {
        }
        // Range end is profit plus the RandomUtils.genRnd(10, 50) result, e.g. 5 and 30 give 0 to
        // 35.
        discView.setMinAndMax(0f, lockProfit + RandomUtils.genRnd(10, 50));
        discView.setTextPrefix("￥");
        discView.setValue(lockProfit);
        discView.getBottomText().setText("今日共" + info.getLockTodayNum() + "次锁屏");
    }
}
