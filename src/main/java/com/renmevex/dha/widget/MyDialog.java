/*
 * Builds a styled dialog whose body is a caller-supplied view under a title, with flag choosing
 * which parts show. The constructor only stores its arguments; onCreate inflates the layout and
 * wires the view and listener in, so nothing is built before the dialog is created.
 */
package com.renmevex.dha.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordeza.app.R;

public class MyDialog extends Dialog {
	Context context;
	String title;
	View view;
	View.OnClickListener onClickListener;
	int flag=0;  //判断是否显示button
	public MyDialog(Context context,String title,View view,View.OnClickListener onClickListener,int flag) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.view = view;
        this.onClickListener = onClickListener;
        this.flag = flag;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_dialog);
		
		Button btn_confir=(Button) findViewById(R.id.btn_confir);
		Button btn_cancel=(Button) findViewById(R.id.btn_cancel);
		LinearLayout my_dialog_line = (LinearLayout)findViewById(R.id.my_dialog_line);
		// Only flag 1 shows the confirm and cancel buttons and their divider line; any other
		// value, 0 or 9 included, hides all three.
		if(flag == 1){
			btn_confir.setVisibility(android.view.View.VISIBLE);
			btn_cancel.setVisibility(android.view.View.VISIBLE);
			my_dialog_line.setVisibility(android.view.View.VISIBLE);
		}else{
			btn_confir.setVisibility(android.view.View.GONE);
			btn_cancel.setVisibility(android.view.View.GONE);
			my_dialog_line.setVisibility(android.view.View.GONE);
		}
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.relayout_addview);
		// addView throws if the supplied view already has a parent, so the same view cannot be
		// reused in a second dialog while still attached.
		mainLayout.addView(view);
		TextView textv_title = (TextView) findViewById(R.id.textv_title);
		textv_title.setText(title);
		ImageView img_blue_line = (ImageView)findViewById(R.id.img_blue_line);
		// Flag 9 shows the title at 24sp with its blue line, but since 9 is not 1 the buttons stay
		// hidden; other flags leave the title as the layout sets it.
		if(flag == 9){
			textv_title.setVisibility(android.view.View.VISIBLE);
			textv_title.setTextSize(24);
			img_blue_line.setVisibility(android.view.View.VISIBLE);
		}
		// Confirm only runs the caller's listener, so closing on confirm is up to that listener;
		// cancel just dismisses.
		btn_confir.setOnClickListener(onClickListener);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}
	

}
