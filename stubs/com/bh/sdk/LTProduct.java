// Stand-in for the channel's login/pay SDK (sign-in and billing, not rebuilt): the product to pay for.
package com.bh.sdk;

public class LTProduct {
	private String productId, productName, productDesc, price, coinNum, buyNum, currency, rate, extension;
	public void setProductId(String v) { productId = v; }
	public void setProductName(String v) { productName = v; }
	public void setProductDesc(String v) { productDesc = v; }
	public void setPrice(String v) { price = v; }
	public void setCoinNum(String v) { coinNum = v; }
	public void setBuyNum(String v) { buyNum = v; }
	public void setCurrency(String v) { currency = v; }
	public void setRate(String v) { rate = v; }
	public void setExtension(String v) { extension = v; }
	@Override
	public String toString() {
		return "productId=" + productId + " productName=" + productName + " productDesc=" + productDesc
				+ " price=" + price + " coinNum=" + coinNum + " buyNum=" + buyNum + " currency=" + currency
				+ " rate=" + rate + " extension=" + extension;
	}
}
