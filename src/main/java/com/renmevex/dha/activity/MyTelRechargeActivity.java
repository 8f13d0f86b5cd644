/*
 * Sets up the phone-credit top-up screen: it inflates the layout, titles the bar and adds a back
 * button. Its annotation-bound inputs and buttons send their taps to onclick, which branches on
 * the id of the tapped view.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.interfaces.ConstantInterface;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 话费充值
 */
@SuppressLint("NewApi")
public class MyTelRechargeActivity extends BaseActivity implements
		ConstantInterface {

	/**
	 * The click attribute names the method, onclick, that receives taps on this view, so renaming
	 * that method breaks the binding.
	 */
	@ViewInject(id = R.id.my_recharge_tel, click = "onclick")
	private EditText et_tel;

	@ViewInject(id = R.id.my_recharge_account, click = "onclick")
	private EditText et_account;

	@ViewInject(id = R.id.my_recharge_recharge, click = "onclick")
	private Button btn_recharge;

	@ViewInject(id = R.id.my_recharge_cancle, click = "onclick")
	private Button btn_cancle;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tel_recharge);
		setTopTitle("话费充值");
		setBackBtn();
	}


	@SuppressLint("NewApi")
	public void onclick(View v) {
		switch (v.getId()) {

		}
	}

}
