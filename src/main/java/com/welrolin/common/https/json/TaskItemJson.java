/*
 * Carries one task record as a mutable bean: each private field has a plain getter and setter with
 * no validation, conversion or defaulting. Numbers are boxed Long or Double and text is String, so
 * every field starts null and stays null until its setter runs. Getter names keep the fields'
 * underscores, so bean-style property names come out as accept_ad_times, account_id and so on. A
 * few fields, such as uvCount and adBigPic, are camelCase instead.
 */
package com.welrolin.common.https.json;

public class TaskItemJson {
	/**
	 * Boxed types let an absent value stay null rather than 0. Unboxing a null one, as in long n =
	 * getAd_times(), throws NullPointerException.
	 */
	private Long    accept_ad_times;
	private Long    account_id;
	private String  ad_name;
	private Long    ad_times;
	/**
	 * Age bounds are strings, so any numeric comparison needs parsing by the caller, and a null or
	 * non-numeric value gets no fallback here.
	 */
	private String  age_end;
	private String  age_start;
	/**
	 * audittime is the only time-named field kept as a Long; the day and time fields below are
	 * strings.
	 */
	private Long    audittime;
	private String  content_url;
	private String  context;
	private String  end_day;
	private String  end_time;
	private String  hobby_names;
	private String  image_url;
	private Long    max_times;
	private Long    min_times;
	/**
	 * Money values are Double, so summing amounts is inexact: for example, 0.1 + 0.2 gives
	 * 0.30000000000000004 rather than exactly 0.3.
	 */
	private Double  moneys;
	private Long    pattern_id;
	private String  platform_name;
	private Double  price;
	private String  region_name;
	private Long    remain_times;
	private String  sex_name;
	private String  start_day;
	private String  start_time;
	private String  status;
	private Long    task_id;
	private String  task_url;
	private Long    times;
	private String  title;
	private Long    total_click;
	private Long    total_times;
	private Long    type_id;
	private String  type_name;
	/**
	 * uvCount, extraMoneys, extraIncomePrice, adBigPic, sharePageUrl and wexinSharePageUrl are
	 * camelCase, unlike the snake_case fields above, so their derived property names differ in
	 * style.
	 */
	private Long    uvCount;
	private Double  extraMoneys;
	private Double  extraIncomePrice;
	private Long    ad_id;
	private String  adBigPic;
	private String  sharePageUrl;
	private String  wexinSharePageUrl;


	/**
	 * Renaming this getter changes the bean property name derived from it, which keeps the
	 * underscores as accept_ad_times.
	 */
	public Long getAccept_ad_times() {
		return accept_ad_times;
	}

	public void setAccept_ad_times(Long accept_ad_times) {
		this.accept_ad_times = accept_ad_times;
	}

	public Long getAccount_id() {
		return account_id;
	}

	public void setAccount_id(Long account_id) {
		this.account_id = account_id;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public Long getAd_times() {
		return ad_times;
	}

	public void setAd_times(Long ad_times) {
		this.ad_times = ad_times;
	}

	public String getAge_end() {
		return age_end;
	}

	public void setAge_end(String age_end) {
		this.age_end = age_end;
	}

	public String getAge_start() {
		return age_start;
	}

	public void setAge_start(String age_start) {
		this.age_start = age_start;
	}

	public Long getAudittime() {
		return audittime;
	}

	public void setAudittime(Long audittime) {
		this.audittime = audittime;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getEnd_day() {
		return end_day;
	}

	public void setEnd_day(String end_day) {
		this.end_day = end_day;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getHobby_names() {
		return hobby_names;
	}

	public void setHobby_names(String hobby_names) {
		this.hobby_names = hobby_names;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	/**
	 * min_times and max_times are set independently; nothing here checks that min_times is at most
	 * max_times.
	 */
	public Long getMax_times() {
		return max_times;
	}

	public void setMax_times(Long max_times) {
		this.max_times = max_times;
	}

	public Long getMin_times() {
		return min_times;
	}

	public void setMin_times(Long min_times) {
		this.min_times = min_times;
	}

	public Double getMoneys() {
		return moneys;
	}

	public void setMoneys(Double moneys) {
		this.moneys = moneys;
	}

	public Long getPattern_id() {
		return pattern_id;
	}

	public void setPattern_id(Long pattern_id) {
		this.pattern_id = pattern_id;
	}

	public String getPlatform_name() {
		return platform_name;
	}

	public void setPlatform_name(String platform_name) {
		this.platform_name = platform_name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	/**
	 * remain_times is stored as given; it is not computed from total_times or times.
	 */
	public Long getRemain_times() {
		return remain_times;
	}

	public void setRemain_times(Long remain_times) {
		this.remain_times = remain_times;
	}

	public String getSex_name() {
		return sex_name;
	}

	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}

	public String getStart_day() {
		return start_day;
	}

	public void setStart_day(String start_day) {
		this.start_day = start_day;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * task_id is a Long here, while Task stores taskId as a String.
	 */
	public Long getTask_id() {
		return task_id;
	}

	public void setTask_id(Long task_id) {
		this.task_id = task_id;
	}

	public String getTask_url() {
		return task_url;
	}

	public void setTask_url(String task_url) {
		this.task_url = task_url;
	}

	public Long getTimes() {
		return times;
	}

	public void setTimes(Long times) {
		this.times = times;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getTotal_click() {
		return total_click;
	}

	public void setTotal_click(Long total_click) {
		this.total_click = total_click;
	}

	public Long getTotal_times() {
		return total_times;
	}

	public void setTotal_times(Long total_times) {
		this.total_times = total_times;
	}

	public Long getType_id() {
		return type_id;
	}

	public void setType_id(Long type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public Long getUvCount() {
		return uvCount;
	}

	public void setUvCount(Long uvCount) {
		this.uvCount = uvCount;
	}

	/**
	 * extraIncomePrice and extraMoneys are Double like price and moneys. Task keeps this same pair
	 * as Double but turns price and moneys into strings.
	 */
	public Double getExtraIncomePrice() {
		return extraIncomePrice;
	}

	public void setExtraIncomePrice(Double extraIncomePrice) {
		this.extraIncomePrice = extraIncomePrice;
	}

	public Double getExtraMoneys() {
		return extraMoneys;
	}

	public void setExtraMoneys(Double extraMoneys) {
		this.extraMoneys = extraMoneys;
	}

	public Long getAd_id() {
		return ad_id;
	}

	public void setAd_id(Long ad_id) {
		this.ad_id = ad_id;
	}

	public String getAdBigPic() {
		return adBigPic;
	}

	public void setAdBigPic(String adBigPic) {
		this.adBigPic = adBigPic;
	}

	public String getSharePageUrl() {
		return sharePageUrl;
	}

	public void setSharePageUrl(String sharePageUrl) {
		this.sharePageUrl = sharePageUrl;
	}

	/**
	 * wexinSharePageUrl is spelled the same in the field, getter and setter, so the derived
	 * property name is wexinSharePageUrl.
	 */
	public String getWexinSharePageUrl() {
		return wexinSharePageUrl;
	}

	public void setWexinSharePageUrl(String wexinSharePageUrl) {
		this.wexinSharePageUrl = wexinSharePageUrl;
	}


}
