/*
 * Holds a list of empty DetailModel entries, write-only through its setter.
 */
package com.renmevex.dha.model;

import java.util.List;

public class PurchaseRecordModel {

	private List<DetailModel> detailModels;

	public void setDetailModels(List<DetailModel> detailModels) {
		this.detailModels = detailModels;
	}
}
