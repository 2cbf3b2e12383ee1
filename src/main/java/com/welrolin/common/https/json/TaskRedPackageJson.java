/*
 * Holds one task record as a mutable bean whose fields and accessors match TaskDepthTaskJson name
 * for name and type for type. The two classes share no supertype, so a field added to one must be
 * added to the other by hand if they are to stay alike. Each setter stores its argument as given
 * and each getter returns it, with no validation or derived values.
 */
package com.welrolin.common.https.json;

public class TaskRedPackageJson {

    private Long     ad_id;                  // 广告ID
    private Long     task_id;                // 任务ID
    private Integer  task_type;              // 任务类型
    private String   ad_name;                // 公司广告名称
    private String   image_url;              // 公司广告图片地址
    private String   region_name;            // 公司城市
    /**
     * Start and end times are plain strings; no parsing or ordering check happens in this class.
     */
    private String   begin_time;             // 开始时间
    private String   end_time;               // 结束时间
    /**
     * Boxed and nullable; callers that unbox it to a double must check for null first.
     */
    private Double   left_monty;             // 广告余额
    private String  fcimg;
    private Double winning_probability; // 中奖概率
    /**
     * Stored independently of complatedCount; nothing here limits one by the other or keeps either
     * non-negative.
     */
    private Integer winning_count;           // 可得多少个红包
    private Integer complatedCount;          //  已经完成的数量
    /**
     * The setters for max_money and min_money are independent, so a record with min above max is
     * accepted.
     */
    private Double max_money;                // 最大红包金额
    private Double min_money;                // 最小红包金额
    /**
     * adUrl uses camel case while most fields use underscores; the accessor names follow each
     * field as written.
     */
    private String adUrl;
    /**
     * Primitive, so it defaults to false and can never be null, unlike the boxed fields.
     */
    private boolean forwarded;

    public String getFcimg() {
        return fcimg;
    }

    public void setFcimg(String fcimg) {
        this.fcimg = fcimg;
    }

    public Double getMax_money() {
        return max_money;
    }

    public void setMax_money(Double max_money) {
        this.max_money = max_money;
    }

    public Double getMin_money() {
        return min_money;
    }

    public void setMin_money(Double min_money) {
        this.min_money = min_money;
    }

    public Long getAd_id() {
        return ad_id;
    }

    public void setAd_id(Long ad_id) {
        this.ad_id = ad_id;
    }

    public Long getTask_id() {
        return task_id;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public Integer getTask_type() {
        return task_type;
    }

    public void setTask_type(Integer task_type) {
        this.task_type = task_type;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Double getLeft_monty() {
        return left_monty;
    }

    public void setLeft_monty(Double left_monty) {
        this.left_monty = left_monty;
    }

    public Double getWinning_probability() {
        return winning_probability;
    }

    public void setWinning_probability(Double winning_probability) {
        this.winning_probability = winning_probability;
    }

    public Integer getWinning_count() {
        return winning_count;
    }

    public void setWinning_count(Integer winning_count) {
        this.winning_count = winning_count;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public Integer getComplatedCount() {
        return complatedCount;
    }

    public void setComplatedCount(Integer complatedCount) {
        this.complatedCount = complatedCount;
    }

    /**
     * Read through isForwarded rather than a get-prefixed name, as for any primitive boolean bean
     * property.
     */
    public boolean isForwarded() {
        return forwarded;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded;
    }
}
