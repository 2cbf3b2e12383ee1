/*
 * Groups the home page payload: hot entries, banners, notify messages, an int sign-in value and a
 * user id. The setters store the given list references as they are, and the getters return those
 * same references. A list that is never set stays null, so callers must check before iterating.
 */
package com.welrolin.homepage.model;

import java.util.List;

public class HomeItemList {

    private List<HomeItem> hotList;

    private List<BannerItem> bannerList;

    private List<NotifyMessage> notifyMessageList;

    /**
     * A plain int, so an absent value reads as 0. SignInStatusData keeps its sign-in value as a
     * nullable Integer instead.
     */
    private int signIn;
    private long userId;

    public int getSignIn() {
        return signIn;
    }

    public void setSignIn(int signIn) {
        this.signIn = signIn;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<HomeItem> getHotList() {
        return hotList;
    }

    public void setHotList(List<HomeItem> hotList) {
        this.hotList = hotList;
    }

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public List<NotifyMessage> getNotifyMessageList() {
        return notifyMessageList;
    }

    public void setNotifyMessageList(List<NotifyMessage> notifyMessageList) {
        this.notifyMessageList = notifyMessageList;
    }
}
