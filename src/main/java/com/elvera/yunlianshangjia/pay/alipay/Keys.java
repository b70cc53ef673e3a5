package com.elvera.yunlianshangjia.pay.alipay;

/**
 * 使用方法 Keys.DEFAULT_PARTNER
 */
public class Keys {

	// 合作商
	public static String DEFAULT_PARTNER = "";
	// 收款账号
	public static String DEFAULT_SELLER = "";

	// 支付宝 private key
	public static String PRIVATE = "";
	// 支付宝 public key
	public static String PUBLIC = "";

	/**
	 * 动态设置支付宝信息
	 * @param partner
	 * @param seller
	 * @param str_private
	 * @param str_public
	 */
	public void setValue(String partner,String seller,String str_private,String str_public){
		// These are static fields, so the values apply to every later use of Keys, not only to
		// this instance.
		Keys.DEFAULT_PARTNER = partner;
		Keys.DEFAULT_SELLER = seller;
		Keys.PRIVATE = str_private;
		Keys.PUBLIC = str_public;
	}
}
