/*
 * A plain record of one order entry: order id, goods ids and name, count, submit time, image
 * address, status text, and update and pay flags. Every field is a boxed type or String, so any of
 * them can be null when absent. Unlike OrderDetails, orderId here is a String, and the class is
 * neither Parcelable nor Serializable. Only the default constructor exists.
 */
package com.welrolin.convert.model;

public class Order {
	private String orderId;//订单号
	private Integer goodsTypeId;//商品分类ID
	private Integer goodsFlow;//流量值
	private Integer goodsPorpeityId;//商品属性ID
	private String goodsName;//商品名称
	private Integer goodsNum;//商品数量
	private Long commitTime;//订单提交时间
	private String goodsImageUrl;//商品图片请求地址
	private String orderStatus;//订单状态
	private Integer updateStatus;//是否需要版本更新，0-否，1-是
	private Integer versionStatus;//0为不显示更新，1为显示更新
	private Integer payStatus;//0表示未支付或支付失败，1表示支付成功
	private String userRemark;//用户简述
	
	
	public String getUserRemark() {
		return userRemark;
	}
	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}
	/**
	 * Comparing payStatus with an int unboxes it, which throws NullPointerException while the
	 * field is still null. Its values are 0 and 1, as the field comment says.
	 */
	public Integer getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public Integer getGoodsTypeId() {
		return goodsTypeId;
	}
	public void setGoodsTypeId(Integer goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}
	public Integer getGoodsFlow() {
		return goodsFlow;
	}
	public void setGoodsFlow(Integer goodsFlow) {
		this.goodsFlow = goodsFlow;
	}
	public Integer getGoodsPorpeityId() {
		return goodsPorpeityId;
	}
	public void setGoodsPorpeityId(Integer goodsPorpeityId) {
		this.goodsPorpeityId = goodsPorpeityId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public Integer getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}
	public Long getCommitTime() {
		return commitTime;
	}
	public void setCommitTime(Long commitTime) {
		this.commitTime = commitTime;
	}
	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}
	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public Integer getUpdateStatus() {
		return updateStatus;
	}
	public void setUpdateStatus(Integer updateStatus) {
		this.updateStatus = updateStatus;
	}
	public Integer getVersionStatus() {
		return versionStatus;
	}
	public void setVersionStatus(Integer versionStatus) {
		this.versionStatus = versionStatus;
	}
	
	
}
