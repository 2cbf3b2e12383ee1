/*
 * Carries one lock-screen ad task: ids, a day range and a time range held as strings, content,
 * image and share URLs, a left-slide price, a list of right-slide reward rules, a weight and three
 * enable switches. Getters and setters expose each field. The Parcelable pair lets a task travel
 * between components in an Intent or Bundle: writeToParcel flattens the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.welrolin.lockscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LockTask implements Parcelable {

    /**
     * The fields use boxed types, so any of them may be null; writeValue and readValue keep that
     * null through a parcel round trip.
     */
    private Long adId;
    private String adName;
    private Long adCreateUserId;

    private String startDay;
    private String endDay;


    private String startTime;
    private String endTime;

    private String contentUrl;
    private String[] imageUrls;
    private String title;

    private BigDecimal leftPrice;
    private String shareUrl;

    /**
     * Starts as an empty list, so a task built with the no-arg constructor returns a non-null list
     * until setRightSlidePriceRule replaces it.
     */
    private List<RightSildeRewardMap> rightSlidePriceRule = new ArrayList<RightSildeRewardMap>();

    private Double releasWeight;
    private Boolean leftSlideEnable;
    private Boolean rightSlideEnable;
    private Boolean shareEnable;

    public LockTask() {
    }

    /**
     * Each read must match the write at the same position in writeToParcel. Adding, removing or
     * reordering a field in one method but not the other shifts every later value, which corrupts
     * the result or fails on a cast.
     */
    protected LockTask(Parcel in) {
        adId = (Long) in.readValue(Long.class.getClassLoader());
        adName = in.readString();
        adCreateUserId = (Long) in.readValue(Long.class.getClassLoader());
        startDay = in.readString();
        endDay = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        contentUrl = in.readString();
        imageUrls = in.createStringArray();
        title = in.readString();
        // The BigDecimal goes through Java serialization, matching writeSerializable on the
        // writing side.
        leftPrice = (BigDecimal) in.readSerializable();
        shareUrl = in.readString();

        // A fresh list is needed because readList appends into the list it is given rather than
        // returning one; the class loader lets the Serializable reward elements be resolved.
        rightSlidePriceRule = new ArrayList<>();
        in.readList(rightSlidePriceRule,RightSildeRewardMap.class.getClassLoader());


        releasWeight = (Double) in.readValue(Double.class.getClassLoader());
        leftSlideEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        rightSlideEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shareEnable = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }


    public Long getAdId() {
        return adId;
    }

    public void setAdId(Long adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public Long getAdCreateUserId() {
        return adCreateUserId;
    }

    public void setAdCreateUserId(Long adCreateUserId) {
        this.adCreateUserId = adCreateUserId;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up in this task.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BigDecimal getLeftPrice() {
        return leftPrice;
    }

    public void setLeftPrice(BigDecimal leftPrice) {
        this.leftPrice = leftPrice;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the live list; adding to it changes what writeToParcel will write.
     */
    public List<RightSildeRewardMap> getRightSlidePriceRule() {
        return rightSlidePriceRule;
    }

    public void setRightSlidePriceRule(List<RightSildeRewardMap> rightSlidePriceRule) {
        this.rightSlidePriceRule = rightSlidePriceRule;
    }

    public Double getReleasWeight() {
        return releasWeight;
    }

    public void setReleasWeight(Double releasWeight) {
        this.releasWeight = releasWeight;
    }

    public Boolean getLeftSlideEnable() {
        return leftSlideEnable;
    }

    public void setLeftSlideEnable(Boolean leftSlideEnable) {
        this.leftSlideEnable = leftSlideEnable;
    }

    public Boolean getRightSlideEnable() {
        return rightSlideEnable;
    }

    public void setRightSlideEnable(Boolean rightSlideEnable) {
        this.rightSlideEnable = rightSlideEnable;
    }

    public Boolean getShareEnable() {
        return shareEnable;
    }

    public void setShareEnable(Boolean shareEnable) {
        this.shareEnable = shareEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type, which is how the constructor tells a
        // null Long, Double or Boolean apart from a real one.
        dest.writeValue(adId);
        dest.writeString(adName);
        dest.writeValue(adCreateUserId);
        dest.writeString(startDay);
        dest.writeString(endDay);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(contentUrl);
        dest.writeStringArray(imageUrls);
        dest.writeString(title);
        dest.writeSerializable(leftPrice);
        dest.writeString(shareUrl);
        // writeList writes each RightSildeRewardMap as a Serializable value, so that class has to
        // stay Serializable.
        dest.writeList(rightSlidePriceRule);
        dest.writeValue(releasWeight);
        dest.writeValue(leftSlideEnable);
        dest.writeValue(rightSlideEnable);
        dest.writeValue(shareEnable);
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<LockTask> CREATOR = new Parcelable.Creator<LockTask>() {
        @Override
        public LockTask createFromParcel(Parcel source) {
            return new LockTask(source);
        }

        @Override
        public LockTask[] newArray(int size) {
            return new LockTask[size];
        }
    };
}
