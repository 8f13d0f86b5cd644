/*
 * Pairs one DeliveryModel with a list of DetailModel, both of them empty types; it has setters
 * only.
 */
package com.renmevex.dha.model;

import java.util.List;

public class MerchantOrderModel {

	private DeliveryModel deliveryModel;
	private List<DetailModel> detailModels;

	public void setDeliveryModel(DeliveryModel deliveryModel) {
		this.deliveryModel = deliveryModel;
	}

	public void setDetailModels(List<DetailModel> detailModels) {
		this.detailModels = detailModels;
	}
}
