/*
 * Describes one goods item for a detail view: banner images, names and intros, price and postage,
 * stock counts and rating, nested as DataEntity under data. The outer class adds only that data
 * field to whatever BaseJson provides. DataEntity is a plain holder whose setters store values as
 * given and whose getters return them unchanged, with no range checks or derived values.
 */
package com.welrolin.order.model;

import com.welrolin.common.model.BaseJson;

/**
 * 商品详情页面
 */
public class GoodsDetailData extends BaseJson {

	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		/**
		 * Four fixed image slots rather than a list; an unset slot returns null, so display code
		 * must check each one.
		 */
		private String bannerImg1;
		private String bannerImg2;
		private String bannerImg3;
		private String bannerImg4;
		private String businessIntro;
		private String detail;
		/**
		 * This and the other primitive numeric fields read 0 when never set, so a missing value
		 * can't be told apart from a real zero.
		 */
		private int exchNum;
		private String goodsDetailUrl;
		private long goodsId;
		private String goodsIntro;
		private String goodsName;
		/**
		 * Boxed, as is goodsStars, so both stay null when unset, and unboxing them to int without
		 * a check throws NullPointerException.
		 */
		private Integer goodsPorpeityId;
		private Integer goodsStars;
		private int goodsTypeId;
		private double postage;
		private double price;

		public void setBannerImg1(String bannerImg1) {
			this.bannerImg1 = bannerImg1;
		}

		public void setBannerImg2(String bannerImg2) {
			this.bannerImg2 = bannerImg2;
		}

		public void setBannerImg3(String bannerImg3) {
			this.bannerImg3 = bannerImg3;
		}

		public void setBannerImg4(String bannerImg4) {
			this.bannerImg4 = bannerImg4;
		}

		public void setBusinessIntro(String businessIntro) {
			this.businessIntro = businessIntro;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setExchNum(int exchNum) {
			this.exchNum = exchNum;
		}

		public void setGoodsDetailUrl(String goodsDetailUrl) {
			this.goodsDetailUrl = goodsDetailUrl;
		}

		public void setGoodsId(long goodsId) {
			this.goodsId = goodsId;
		}

		public void setGoodsIntro(String goodsIntro) {
			this.goodsIntro = goodsIntro;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public void setGoodsPorpeityId(Integer goodsPorpeityId) {
			this.goodsPorpeityId = goodsPorpeityId;
		}

		public void setGoodsStars(Integer goodsStars) {
			this.goodsStars = goodsStars;
		}

		public void setGoodsTypeId(int goodsTypeId) {
			this.goodsTypeId = goodsTypeId;
		}

		public void setPostage(double postage) {
			this.postage = postage;
		}

		/**
		 * Takes a boxed Double but stores a primitive, so passing null throws NullPointerException
		 * on unboxing; for example, setPrice(12.5) stores 12.5.
		 */
		public void setPrice(Double price) {
			this.price = price;
		}

		public void setRemainNum(int remainNum) {
			this.remainNum = remainNum;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public void setTotalNum(int totalNum) {
			this.totalNum = totalNum;
		}

		/**
		 * Declared after the setters that assign them; in Java, where a field is declared in the
		 * class body has no effect on the methods that use it.
		 */
		private int remainNum;
		private String tips;
		private int totalNum;

		public String getBannerImg1() {
			return bannerImg1;
		}

		public String getBannerImg2() {
			return bannerImg2;
		}

		public String getBannerImg3() {
			return bannerImg3;
		}

		public String getBannerImg4() {
			return bannerImg4;
		}

		public String getBusinessIntro() {
			return businessIntro;
		}

		public String getDetail() {
			return detail;
		}

		public int getExchNum() {
			return exchNum;
		}

		public String getGoodsDetailUrl() {
			return goodsDetailUrl;
		}

		public long getGoodsId() {
			return goodsId;
		}

		public String getGoodsIntro() {
			return goodsIntro;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public Integer getGoodsPorpeityId() {
			return goodsPorpeityId;
		}

		public Integer getGoodsStars() {
			return goodsStars;
		}

		public int getGoodsTypeId() {
			return goodsTypeId;
		}

		public double getPostage() {
			return postage;
		}

		public double getPrice() {
			return price;
		}

		public int getRemainNum() {
			return remainNum;
		}

		public String getTips() {
			return tips;
		}

		public int getTotalNum() {
			return totalNum;
		}
	}
}
