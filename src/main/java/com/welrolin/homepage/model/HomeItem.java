/*
 * Describes one home page list entry: a task, a goods item or an app entry. The shape of the entry
 * is given by an int type code, and getTypeName derives a display label from that code unless a
 * label was set. The remaining fields are plain values with getters and setters.
 */
package com.welrolin.homepage.model;

import android.text.TextUtils;

public class HomeItem {

    public final static int TYPE_AD = 1;

    public final static int TYPE_GOODS = 2;

    public final static int LIST_TYPE_AD = 1;
    public final static int LIST_TYPE_GOODS = 2;
    public final static int LIST_TYPE_APPS = 3;
    public final static int LIST_TYPE_MY_TASK = 4;

    /**
     * These skip codes are in the same number range as the list types: 3 and 4 equal
     * LIST_TYPE_APPS and LIST_TYPE_MY_TASK. A value alone cannot tell which set it came from.
     */
    public final static int TYPE_SKIP_APPS = 5;
    public final static int TYPE_SKIP_HERO = 6;
    public final static int TYPE_SKIP_MALL = 3;
    public final static int TYPE_SKIP_SHARE = 4;
    public final static int TYPE_SKIP_WEB = 7;

    /**
     * Matched against the LIST_TYPE_* constants in getTypeName. Defaults to 0, which matches no
     * case.
     */
    private int type;

    private long taskId;
    private String title;
    private String subTitle;
    private long goodsId;
    /**
     * Prices use mixed types: goodsPrice, taskPrice, taskMoneys and extraMoneys are doubles, while
     * appPrice and price are Strings.
     */
    private double goodsPrice;
    private String appPrice;
    private String imageUrl;
    private int remainNums;
    private String detailUrl;
    private int joinNums;
    private long uvCount;
    private String contentUrl;
    /**
     * The min and max times are Strings, so comparing them needs parsing first.
     */
    private String maxTimes;
    private String minTimes;
    private String regionName;
    private String taskStatus;
    private String taskUrl;
    private String pageUrl;
    private String price;

    private double taskPrice;
    private String typeName;
    private double taskMoneys;
    private double extraMoneys;
    private String endDay;
    private long auditTime;

    public long getUvCount() {
        return uvCount;
    }

    public void setUvCount(long uvCount) {
        this.uvCount = uvCount;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public double getTaskMoneys() {
        return taskMoneys;
    }

    public void setTaskMoneys(double taskMoneys) {
        this.taskMoneys = taskMoneys;
    }

    public double getExtraMoneys() {
        return extraMoneys;
    }

    public void setExtraMoneys(double extraMoneys) {
        this.extraMoneys = extraMoneys;
    }

    /**
     * Fills typeName lazily. If it is null or empty, it writes a fixed label for types 1 to 4 into
     * the field and returns it. For example, type 3 with typeName null stores and returns the apps
     * label. Any other type leaves the field unchanged, so the getter returns null or "".
     */
    public String getTypeName() {
        if(TextUtils.isEmpty(typeName)){
            // Keyed by list type. TYPE_AD and TYPE_GOODS share the values 1 and 2.
            switch (type){
                case LIST_TYPE_AD:
                    typeName = "热门任务";
                    break;
                case LIST_TYPE_GOODS:
                    typeName = "热门商品";
                    break;
                case LIST_TYPE_APPS:
                    typeName = "热门应用";
                    break;
                case LIST_TYPE_MY_TASK:
                    typeName = "我的任务";
                    break;
            }
        }
        return typeName;
    }

    public int getType() {
        return type;
    }

    /**
     * Does not clear a label that getTypeName already stored. A later call to getTypeName keeps
     * returning the label for the old type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * A non-empty value overrides the derived label. Passing null or "" makes the next getTypeName
     * derive one from type again.
     */
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public double getTaskPrice() {
        return taskPrice;
    }

    public void setTaskPrice(double taskPrice) {
        this.taskPrice = taskPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getAppPrice() {
        return appPrice;
    }

    public void setAppPrice(String appPrice) {
        this.appPrice = appPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRemainNums() {
        return remainNums;
    }

    public void setRemainNums(int remainNums) {
        this.remainNums = remainNums;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getJoinNums() {
        return joinNums;
    }

    public void setJoinNums(int joinNums) {
        this.joinNums = joinNums;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getMinTimes() {
        return minTimes;
    }

    public void setMinTimes(String minTimes) {
        this.minTimes = minTimes;
    }

    public String getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(String maxTimes) {
        this.maxTimes = maxTimes;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
