/*
 * Serializable bean that carries one product's rule id, product id, order value and two amount
 * fields; it only stores and returns values, with no validation or conversion.
 */
package com.welrolin.convert.model;

import java.io.Serializable;

/**
 * 产品类
 *
 */
public class ProductItem implements Serializable{
	/**
	 * A fixed serial version id keeps serialized forms readable across builds while the field set
	 * stays compatible, so change it only when the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1601108949661692687L;
	/**
     * 产品规则Id
     */
    private Integer exchangeRuleId;
    /**
     * 金额
     */
    private Integer orderValue;
    /**
     * 积分
     */
    private String productAmount;
    /**
     * 产品id
     */
    private Integer productId;
    /**
     * 奖励金
     */
    private String userAmount;
    /**
     * The two amount fields are strings while the ids and the order value are boxed integers, so
     * any of them can be null until it is set.
     */
    public Integer getExchangeRuleId() {
        return exchangeRuleId;
    }
    public void setExchangeRuleId(Integer exchangeRuleId) {
        this.exchangeRuleId = exchangeRuleId;
    }
    public Integer getOrderValue() {
        return orderValue;
    }
    public void setOrderValue(Integer orderValue) {
        this.orderValue = orderValue;
    }
    public String getProductAmount() {
        return productAmount;
    }
    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }
    public Integer getProductId() {
        return productId;
    }
    public void setProductId(Integer productId) {
        this.productId = productId;
    }
    public String getUserAmount() {
        return userAmount;
    }
    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }
    
    
}
