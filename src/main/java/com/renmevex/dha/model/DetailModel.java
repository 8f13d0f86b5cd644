/*
 * An empty type with no state; MerchantOrderModel and PurchaseRecordModel hold lists of it.
 */
package com.renmevex.dha.model;

public class DetailModel {
}
