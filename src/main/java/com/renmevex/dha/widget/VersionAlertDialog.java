/*
 * Alert dialog that shows a VersionDialogView instead of its standard layout and cannot be
 * cancelled by Back or an outside touch. Callers set text and buttons through this class, which
 * writes straight into the view's public buttons, so those stay hidden until setLeftBtn,
 * setRightBtn or setVisible shows them.
 */
package com.renmevex.dha.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class VersionAlertDialog extends AlertDialog {
	private Context mContext = null;
	public VersionDialogView dialogView = null;

	public VersionAlertDialog(Context context) {
		super(context);
		mContext = context;
		dialogView = new VersionDialogView(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The visible text comes from dialogView, which is why setTitle and setMessage also write
		// into it.
		this.setContentView(dialogView);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	public void setTitle(CharSequence title) {
		super.setTitle(title);
		dialogView.setDialogTitle(title);
	}

	public void setMessage(CharSequence msg) {
		super.setMessage(msg);
		dialogView.setDialogMsg(msg);
	}

	public void setLeftBtn(String btnText, View.OnClickListener onClickListener) {
		dialogView.btnDialogCancel.setVisibility(android.view.View.VISIBLE);
		dialogView.btnDialogCancel.setText(btnText);
		dialogView.btnDialogCancel.setOnClickListener(onClickListener);
	}

	public void setRightBtn(String btnText, View.OnClickListener onClickListener) {
		dialogView.btnDialogOk.setVisibility(android.view.View.VISIBLE);
		dialogView.btnDialogOk.setText(btnText);
		dialogView.btnDialogOk.setOnClickListener(onClickListener);
	}
	
	public void setRightBtnTextSize(int s){
	    dialogView.btnDialogOk.setTextSize(s);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so the base dialog's key handling is skipped for
		// every key.
		return false;
	}
	
	public void setMessage(String strValue, String content){
	   dialogView.setDialogMsg(strValue, content);
	}
	
	public void setVisible(int visible , boolean btnleft){
	    // True targets the left cancel button, false the right OK button; visible takes View
	    // constants such as VISIBLE or GONE.
	    if(btnleft){
	        dialogView.btnDialogCancel.setVisibility(visible);
	    } else {
	        dialogView.btnDialogOk.setVisibility(visible);
	    }
	    
	}
}
