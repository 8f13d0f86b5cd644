/*
 * Generic, serializable holder for one parsed server reply: paging fields, status codes and
 * messages, the raw JSON, two item lists and a single item of type T.
 */
package com.renmevex.dha.model;

import java.io.Serializable;
import java.util.List;

public class DataSourceModel<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	// 本地保存需要
	public String str;
	// 页数
	public String pageNow;
	// 总页数
	public String pageCount;
	// 总条数
	public int items_total;
	// 登陆状态
	public String info;
	// 返回code
	public String code;
	// 返回状态
	public int status;
	public int status2;
	// 返回结果
	public String result_info;
	// 需要解析的json
	public String json;
	public List<T> list;
	public List<T> list1;

	public T temp;

}
