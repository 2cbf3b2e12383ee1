/*
 * Two levels of grouping: a named group holds ListBean entries, and each ListBean holds a name and
 * its GoodsItem list.
 */
package com.welrolin.convert.model;

import java.util.List;

public class GoodTypes {

	private String goodsTypeName;
	private List<ListBean> list;

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	/**
	 * The nested class uses the same property names, goodsTypeName and list, as the outer class.
	 */
	public static class ListBean {
		private String goodsTypeName;
		private List<GoodsItem> list;

		public String getGoodsTypeName() {
			return goodsTypeName;
		}

		public void setGoodsTypeName(String goodsTypeName) {
			this.goodsTypeName = goodsTypeName;
		}

		public List<GoodsItem> getList() {
			return list;
		}

		public void setList(List<GoodsItem> list) {
			this.list = list;
		}
	}
}
