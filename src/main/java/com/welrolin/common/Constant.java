/*
 * Holds the request URLs, each built by appending a path to BASE_URL, so changing BASE_URL moves
 * every endpoint. It also holds the fixed codes for goods types and order flows. The remaining
 * public static fields are mutable global state that any code may read and write, with no
 * synchronization.
 */
package com.welrolin.common;

/**
 * 常量和全局的状态
 */
public class Constant {

	/**
	 * 服务器地址(占位主机名, 请求队列把它发往设置的服务器)
	 */
	public static final String BASE_URL = "https://api.service.example";
	/** 版本检查 */
	public static final String UPGRADE_CHECK_URL = BASE_URL + "/api/app/upgradeCheck";
	/** 账号密码登录, 取得token */
	public static final String TOKEN_URL = BASE_URL + "/oauth/token";
	/** 第三方(微信)登录 */
	public static final String THIRD_PARTY_LOGIN_URL = BASE_URL + "/api/app/thirdPartyLogin";
	/** 系统参数(深度任务的积分比率) */
	public static final String SYS_PARAMS_URL = BASE_URL + "/api/app/getSysParams";

	/**
	 * 商品属性(goodsPorpeityId)
	 */
	public static final int GOODS_TYPE_VIRTUAL = 1;
	/**
	 * Goods type codes run from 1 to 6 without gaps.
	 */
	public static final int GOODS_TYPE_PHYSICS = 2;
	public static final int GOODS_TYPE_ALIPAY = 3;
	public static final int GOODS_TYPE_TFARE = 4;
	public static final int GOODS_TYPE_TFLOW = 5;
	public static final int GOODS_TYPE_CROWDFUNDING = 6;

	/**
	 * 订单流程: 虚拟/众筹, 实物, 话费/流量, 支付宝
	 */
	public static final int GOODS_FLOW_ONE = 1;
	/**
	 * Flow codes run from 1 to 4, in the order named in the comment above.
	 */
	public static final int GOODS_FLOW_TWO = 2;
	public static final int GOODS_FLOW_THREE = 3;
	public static final int GOODS_FLOW_FOUR = 4;

	/**
	 * 兑换进度的执行结果
	 */
	public static final String EXCHANGE_SCHEDULE_RESULT_SUCCESS = "成功";
	public static final String EXCHANGE_SCHEDULE_RESULT_ERROR = "失败";

	/**
	 * 是否微信登录
	 */
	public static boolean isWeixinLogin = false;
	/**
	 * 用户资料是否已修改
	 */
	public static boolean isUpdate = false;
	/**
	 * 是否有可更新的新版本(用户取消了更新)
	 */
	public static boolean isCanUpdate = false;

	/**
	 * 版本检查返回的QQ群, 客服电话, 广告商务电话
	 */
	public static String qqGroup;
	/**
	 * Static Strings stay null until the upgrade check sets them, so readers must allow for null.
	 */
	public static String tel;
	public static String adBusinessTel;

	/**
	 * 绑定的支付宝账号和姓名
	 */
	public static String ALIPAY_ACCOUNT;
	/**
	 * Though written in upper case like constants, both are mutable and null until an account is
	 * bound.
	 */
	public static String ALIPAY_NAME;
}
