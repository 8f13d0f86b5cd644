/*
 * Holds one Goods_m, settable only; Goods_m itself is an empty nested static type.
 */
package com.renmevex.dha.model;

public class MerchantModel {

	private Goods_m goods_m;

	public void setGoods_m(Goods_m goods_m) {
		this.goods_m = goods_m;
	}

	public static class Goods_m {
	}
}
