/*
 * An empty type, holding no fields and defining no methods.
 */
package com.renmevex.dha.model;

public class StoreGoods_SubmitModel {
}
