/*
 * A Parcelable detail record of one order, so it can travel between Android components inside an
 * Intent or Bundle. A Parcel carries no field names, so writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order with matching calls. CREATOR, an
 * OrderDetailsCreator, calls that constructor. The two nested lists are written as typed lists and
 * rebuilt through the CREATORs of OrderDetailsItem and SpecialInfoList.
 */
package com.welrolin.convert.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情对象
 * **/
public class OrderDetails implements Parcelable{
	/**
	 * Android looks up this static field by name when unparceling, so it must stay public, static
	 * and named CREATOR.
	 */
	public static final Creator<OrderDetails> CREATOR = new OrderDetailsCreator();

	private Long orderId;//订单ID值
	private Integer goodsTypeId;//商品类型ID值
	private Long goodsId;//商品ID值
	private String converCode;//接口,兑换码(订单类型为3时使用)
	private List<String> codeList;//传文档所说码列表
	private String goodsName;//商品名称
	/**
	 * A primitive, so it reads 0 when unset and is written with writeInt rather than writeValue.
	 */
	private int goodsNum;
	private BigDecimal orderPrice;//商品应付邮费
	private String orderStatus;//订单状态：待确认订单=1，正在兑换中=2，兑换失败=3，兑换充值成功=4，待配货订单=5，已寄出订单=6，签收订单=7
	private Integer payStatus;//用户订单支付状态 0表示未支付或支付失败，1表示支付成功",
	private ArrayList<OrderDetailsItem> orderStatusList;//接口,订单状态列表(订单类型为2时使用)
	private String orderExtraInfo;//接口,订单特殊说明信息(订单类型为2时使用)
	private ArrayList<SpecialInfoList> specialInfoList;//接口,订单特殊说明信息列表(订单类型为2时使用)(该列表传完成后，将orderExtraInfo置为“”)
	private String expressUrl;//接口,快递单号链接地址(订单类型为2时使用)
	private Double remainMoney;//实例需要：订单剩余金额
	private Integer goodsPorpeityId;//商品属性ID
	
	
	/**
	 * price and postage are primitives that default to 0.0. They are the last two values written
	 * and read.
	 */
	private double price; //订单的价格
	
	private double postage; //订单的邮费
	
	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}


	public double getPrice() {
		return price;
	}

	public double getPostage() {
		return postage;
	}

	public void setPostage(double postage) {
		this.postage = postage;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Integer getGoodsPorpeityId() {
		return goodsPorpeityId;
	}

	public void setGoodsPorpeityId(Integer goodsPorpeityId) {
		this.goodsPorpeityId = goodsPorpeityId;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public Double getRemainMoney() {
		return remainMoney;
	}

	public void setRemainMoney(Double remainMoney) {
		this.remainMoney = remainMoney;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Integer getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(Integer goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getConverCode() {
		return converCode;
	}

	public void setConverCode(String converCode) {
		this.converCode = converCode;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public BigDecimal getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public ArrayList<OrderDetailsItem> getOrderStatusList() {
		return orderStatusList;
	}

	public void setOrderStatusList(ArrayList<OrderDetailsItem> orderStatusList) {
		this.orderStatusList = orderStatusList;
	}

	public String getOrderExtraInfo() {
		return orderExtraInfo;
	}

	public void setOrderExtraInfo(String orderExtraInfo) {
		this.orderExtraInfo = orderExtraInfo;
	}

	public ArrayList<SpecialInfoList> getSpecialInfoList() {
		return specialInfoList;
	}

	public void setSpecialInfoList(ArrayList<SpecialInfoList> specialInfoList) {
		this.specialInfoList = specialInfoList;
	}

	public String getExpressUrl() {
		return expressUrl;
	}

	public void setExpressUrl(String expressUrl) {
		this.expressUrl = expressUrl;
	}
	
	public List<String> getCodeList() {
		return codeList;
	}

	public void setCodeList(List<String> codeList) {
		this.codeList = codeList;
	}

	/**
	 * Leaves boxed fields null and primitives at 0. The Parcel constructor below is the other way
	 * an instance gets built.
	 */
	public OrderDetails(){
		
	}
	@Override
	public int describeContents() {
		// A return of 0 says the written contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes a type tag before the value, so a null Long, Integer or Double is
		// written as null and read back as null.
		dest.writeValue(this.orderId);
		dest.writeValue(this.goodsTypeId);
		dest.writeValue(this.goodsId);
		dest.writeString(this.converCode);
		// A null list is written as length -1, and createStringArrayList then returns null.
		dest.writeStringList(this.codeList);
		dest.writeString(this.goodsName);
		dest.writeInt(this.goodsNum);
		// Parcel has no decimal type, so the BigDecimal goes through Java serialization. null is
		// written as a marker and comes back from readSerializable as null.
		dest.writeSerializable(this.orderPrice);
		dest.writeString(this.orderStatus);
		// Each element writes itself through its own writeToParcel. A null list is written as -1
		// and read back as null by createTypedArrayList.
		dest.writeTypedList(this.orderStatusList);
		dest.writeString(this.orderExtraInfo);
		dest.writeTypedList(this.specialInfoList);
		dest.writeString(this.expressUrl);
		dest.writeValue(this.remainMoney);
		dest.writeValue(this.payStatus);
		dest.writeValue(this.goodsPorpeityId);
		dest.writeDouble(this.price);
		// Adding a field means inserting a write here and a read at the same position in the
		// constructor. Otherwise every later field is read from the wrong bytes.
		dest.writeDouble(this.postage);
	}

	/**
	 * protected, so OrderDetailsCreator in the same package can call it. Code in other packages
	 * builds instances through CREATOR or the no-arg constructor.
	 */
	protected OrderDetails(Parcel in) {
		// Each cast must match the type written by the corresponding writeValue call, or it fails
		// with ClassCastException.
		this.orderId = (Long) in.readValue(Long.class.getClassLoader());
		this.goodsTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.goodsId = (Long) in.readValue(Long.class.getClassLoader());
		this.converCode = in.readString();
		this.codeList = in.createStringArrayList();
		this.goodsName = in.readString();
		this.goodsNum = in.readInt();
		this.orderPrice = (BigDecimal) in.readSerializable();
		this.orderStatus = in.readString();
		// Uses OrderDetailsItem.CREATOR for each element, pairing with the writeTypedList call for
		// orderStatusList.
		this.orderStatusList = in.createTypedArrayList(OrderDetailsItem.CREATOR);
		this.orderExtraInfo = in.readString();
		this.specialInfoList = in.createTypedArrayList(SpecialInfoList.CREATOR);
		this.expressUrl = in.readString();
		this.remainMoney = (Double) in.readValue(Double.class.getClassLoader());
		this.payStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.goodsPorpeityId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.price = in.readDouble();
		this.postage = in.readDouble();
	}

}
