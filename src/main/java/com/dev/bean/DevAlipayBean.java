/*
 * Public-field holder for Alipay payment order details, with no behaviour of its own.
 */
package com.dev.bean;

/**
 * 
 * 支付宝支付实体类
 * 
 */
public class DevAlipayBean {
	public String subject;
	public String body;
	public String out_trade_no;
	public String total_fee;
	public String notify_url;
	public String return_url;

}
