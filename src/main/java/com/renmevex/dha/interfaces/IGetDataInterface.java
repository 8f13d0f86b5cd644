package com.renmevex.dha.interfaces;

import com.renmevex.dha.afinal.BaseAjaxParams;

/**
 * <p>
 * Description: 网络访问接口
 * </p>
 */
public interface IGetDataInterface {
	/**
	 * 获取数据
	 * @param ajaxParams
	 */
	void getData(BaseAjaxParams ajaxParams);
}
