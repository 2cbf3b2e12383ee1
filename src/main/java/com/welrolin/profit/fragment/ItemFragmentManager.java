/*
 * Creates and caches the four profit gallery pages by position and forwards new profit data to the
 * visible one. Positions map as 0 profit, 1 ad, 2 lock, 3 app. createFragment must have built a
 * page before setData can reach it, and clearFragments re-arms every built page so its next
 * setData replays updateUI.
 */
package com.welrolin.profit.fragment;

import com.welrolin.profit.ProfitFragment;
import com.welrolin.profit.model.ProfitInfo;

public class ItemFragmentManager {
    private AdItemFragment mAdItemFragment;
    private AppItemFragment mAppItemFragment;
    private LockItemFragment mLockItemFragment;
    private ProfitItemFragment mProfitItemFragment;


    public ItemFragmentManager() {
    }

    /**
     * Each position yields the same instance on every call; fragment is used only the first time.
     * Any position outside 0 to 3 returns null.
     */
    public ItemBaseFragment createFragment(int position, ProfitFragment fragment) {
        ItemBaseFragment f = null;
        switch (position) {
            case 0:
                if(mProfitItemFragment == null) {
                    mProfitItemFragment = ProfitItemFragment.newInstance(fragment);
                }
                f = mProfitItemFragment;
                break;
            case 1:
                if(mAdItemFragment == null) {
                    mAdItemFragment = AdItemFragment.newInstance(fragment);
                }
                f = mAdItemFragment;
                break;
            case 2:
                if(mLockItemFragment == null) {
                    mLockItemFragment = LockItemFragment.newInstance(fragment);
                }
                f = mLockItemFragment;
                break;
            case 3:
                if(mAppItemFragment == null) {
                    mAppItemFragment = AppItemFragment.newInstance(fragment);
                }
                f = mAppItemFragment;
                break;
        }

        return f;
    }

    /**
     * Each built page's view must exist, since getDiscView() is dereferenced directly; the flag
     * reset lets the next showAnimation run updateUI again.
     */
    public void clearFragments() {
        if(mProfitItemFragment != null) {
            mProfitItemFragment.isAnmationShow = false;
            mProfitItemFragment.getDiscView().mCircleView.clearAnimation();
        }
        if(mAdItemFragment != null) {
            mAdItemFragment.isAnmationShow = false;
            mAdItemFragment.getDiscView().mCircleView.clearAnimation();
        }
        if(mLockItemFragment != null) {
            mLockItemFragment.isAnmationShow = false;
            mLockItemFragment.getDiscView().mCircleView.clearAnimation();
        }
        if(mAppItemFragment != null) {
            mAppItemFragment.isAnmationShow = false;
            mAppItemFragment.getDiscView().mCircleView.clearAnimation();
        }

    }

    public void setData(ProfitInfo info, int currentItem) {
        // Null data or a negative index is ignored; indexes above 3 fall through the switch and
        // also do nothing.
        if(info == null || currentItem < 0) {
            return;
        }
        ItemBaseFragment fragment = null;
        switch (currentItem) {
            case 0:
                fragment = mProfitItemFragment;
                break;
            case 1:
                fragment = mAdItemFragment;
                break;
            case 2:
                fragment = mLockItemFragment;
                break;
            case 3:
                fragment = mAppItemFragment;
                break;
        }
        // Null when that page has not been created yet.
        if(fragment != null) {
            fragment.showAnimation(info);
        }

    }

}
