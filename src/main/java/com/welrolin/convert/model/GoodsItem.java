/*
 * A serializable record of one goods entry: ids, names, price, postage, stock, and two yes/no
 * status flags. The numeric codes for goods type and goods property are kept as constants beside
 * these fields. It is the element type of the list GoodsListFragment shows and that
 * GoodsClickListener hands to MallFragment.openGoodsDetail, and of Mall's banner list. No setter
 * checks its argument against those constants.
 */
package com.welrolin.convert.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsItem implements Serializable{

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable while field changes
	 * stay compatible. Changing the value makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 47832438L;

	//否=0或是=1
	public static final int NO = 0;
	/**
	 * NO and YES are the values for limitStatus and purchaseStatus below.
	 */
	public static final int YES = 1;
	
	/**
	 * Stored separately from the double goodsPostage below; setting one does not change the other.
	 */
	private BigDecimal postage;//商品快递费用
	
	public BigDecimal getPostage() {
		return postage;
	}

	public void setPostage(BigDecimal postage) {
		this.postage = postage;
	}

	//商品类型:虚拟商品=1，实体商品=2，充值=3
	public static final int TYPE_VIRTUAL = 1;
	public static final int TYPE_RECHARGE = 3;
	public static final int TYPE_ENTITY = 2;
	

	//商品属性：虚拟=1，实体=2，支付宝=3，话费（成本产品）=4，流量=5，众筹产品=6
	public static final int PORPEITY__VIRTUAL = 1;
	public static final int PORPEITY__ENTITY = 2;
	public static final int PORPEITY__ZHIFUBAO = 3;
	public static final int PORPEITY_TEL_COST = 4;
	public static final int PORPEITY_TEL_FLOW = 5;
	public static final int PORPEITY_CROWDFUNDING = 6;
	
	private long goodsId;  //商城的商品ID
	/**
	 * This is a primitive, so an unset value reads as 0, which matches no TYPE_ constant.
	 * goodsPorpeityId, being an Integer, stays null until set.
	 */
	private int goodsTypeId;//商品类型ID,虚拟商品=1，实体商品=2，充值=3
	private String goodsTypeName;//商品类型名称
	
	private Integer goodsPorpeityId;   //商品属性：虚拟=1，实体=2，支付宝=3，话费（成本产品）=4，流量=5，众筹产品=6
	private String goodsPorpeityName;//商品属性名称
	
	private String goodsName;//商品名称
	private String goodsDescription;//商品简介
	private int goodsStars;//商品评分
	
	private String goodsImageUrl;//商品图片URL
	private double goodsPrice;//商品价格(元)
	private double goodsPostage;//快递费用
	
	/**
	 * goodsRemainNums and remainNum are independent stock fields. The int reads 0 when unset, and
	 * the Integer reads null.
	 */
	private int goodsRemainNums;//商品剩余量
	
	private String goodsDetailUrl;//商品详情地址
	
	private Integer remainNum;//库存数量
	
	public Integer getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(Integer remainNum) {
		this.remainNum = remainNum;
	}
	
	/**
	 * Both start as NO, so an item built without these values reads as not limited and not
	 * purchased.
	 */
	private int limitStatus=NO;//限购状态：否,是0,1
	private int purchaseStatus=NO;//购买状态：否,是0,1
	
	

	public int getLimitStatus() {
		return limitStatus;
	}

	public void setLimitStatus(int limitStatus) {
		this.limitStatus = limitStatus;
	}

	public int getPurchaseStatus() {
		return purchaseStatus;
	}

	public void setPurchaseStatus(int purchaseStatus) {
		this.purchaseStatus = purchaseStatus;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public int getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(int goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public Integer getGoodsPorpeityId() {
		return goodsPorpeityId;
	}

	public void setGoodsPorpeityId(Integer goodsPorpeityId) {
		this.goodsPorpeityId = goodsPorpeityId;
	}

	public String getGoodsPorpeityName() {
		return goodsPorpeityName;
	}

	public void setGoodsPorpeityName(String goodsPorpeityName) {
		this.goodsPorpeityName = goodsPorpeityName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsDescription() {
		return goodsDescription;
	}

	public void setGoodsDescription(String goodsDescription) {
		this.goodsDescription = goodsDescription;
	}

	public int getGoodsStars() {
		return goodsStars;
	}

	public void setGoodsStars(int goodsStars) {
		this.goodsStars = goodsStars;
	}

	public String getGoodsImageUrl() {
		return goodsImageUrl;
	}

	public void setGoodsImageUrl(String goodsImageUrl) {
		this.goodsImageUrl = goodsImageUrl;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public double getGoodsPostage() {
		return goodsPostage;
	}

	public void setGoodsPostage(double goodsPostage) {
		this.goodsPostage = goodsPostage;
	}

	public int getGoodsRemainNums() {
		return goodsRemainNums;
	}

	public void setGoodsRemainNums(int goodsRemainNums) {
		this.goodsRemainNums = goodsRemainNums;
	}

	public String getGoodsDetailUrl() {
		return goodsDetailUrl;
	}

	public void setGoodsDetailUrl(String goodsDetailUrl) {
		this.goodsDetailUrl = goodsDetailUrl;
	}

	/**
	 * Leaves every field at its default: null references, zero numbers, and NO for the two status
	 * flags.
	 */
	public GoodsItem() {
		super();
	}
	
	
	
}
