/*
 * Holds one conversion catalogue: a declaration text, a list of ConvertType products and a
 * ComOperator entry. ConvertTypeJson carries it as its data. Accessors store and return references
 * with no checks, so every field is null until set.
 */
package com.welrolin.convert.model;

import java.util.List;

public class ConvertTypeData {

    private String declaration;

    /**
     * The getter returns the stored list itself, so a caller that changes it changes this object's
     * state.
     */
    private List<ConvertType> productList;

    /**
     * ComOperator holds three strings, CM, CT and CU, one for each operator.
     */
    private ComOperator comOperator;

    /**
     * 声明
     *
     * @return declaration
     */
    public String getDeclaration() {
        return this.declaration;
    }

    /**
     * 声明
     *
     * @param declaration
     */
    public void setDeclaration(final String declaration) {
        this.declaration = declaration;
    }

    /**
     * 商品列表
     *
     * @return productList
     */
    public List<ConvertType> getProductList() {
        return this.productList;
    }

    /**
     * 商品列表
     *
     * @param productList
     */
    public void setProductList(final List<ConvertType> productList) {
        this.productList = productList;
    }

    /**
     * 三大运营商
     *
     * @return comOperator
     */
    public ComOperator getComOperator() {
        return this.comOperator;
    }

    /**
     * 三大运营商
     *
     * @param comOperator
     */
    public void setComOperator(final ComOperator comOperator) {
        this.comOperator = comOperator;
    }

}
