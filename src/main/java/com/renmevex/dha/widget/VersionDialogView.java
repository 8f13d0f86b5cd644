/*
 * Linear layout that inflates the version layout into itself and keeps handles to its title,
 * message, two buttons and an extra message container. Both buttons start hidden, so an owner such
 * as VersionAlertDialog must make them visible; the two-argument setDialogMsg fills the container
 * with a heading and a numbered list of change notes.
 */
package com.renmevex.dha.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.common.Utils;

public class VersionDialogView extends LinearLayout {
    private Context c = null;
    private View view = null;
    private TextView txtDialogTitle = null;
    private TextView txtDialogMsg = null;
    private LinearLayout customdialog_linearlayoutmsgversion; 
    public Button btnDialogOk = null;
    public Button btnDialogCancel = null;

    public VersionDialogView(Context context) {
        super(context);
        c = context;
        LayoutInflater inflater = (LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout to this view, and the returned view is
        // this layout, which the lookups below search.
        view = inflater.inflate(R.layout.version, this);
        txtDialogTitle = (TextView) view.findViewById(R.id.customdialog_title);
        txtDialogMsg = (TextView) view.findViewById(R.id.customdialog_msg);
        btnDialogOk = (Button) view.findViewById(R.id.customdialog_btnok);
        btnDialogCancel = (Button) view.findViewById(R.id.customdialog_btncancel);
        customdialog_linearlayoutmsgversion = (LinearLayout) view.findViewById(R.id.customdialog_linearlayoutmsgversion);
        hiddenAllBtns();
    }

    /**
     * 设置对话框的标题
     * 
     * @param title
     */
    public void setDialogTitle(CharSequence title) {
        txtDialogTitle.setText(title);
    }

    /**
     * 设置对话框的文本信息
     * 
     * @param msg
     */
    public void setDialogMsg(CharSequence msg) {
        txtDialogMsg.setText(msg);
    }

    /**
     * 隐藏按钮
     * 
     * @param btnId
     *             按钮的ID，R.id.customdialog_btnok 或者 R.id.customdialog_btncancel
     */
    public void hiddenButton(int btnId) {
        // Ids other than the two buttons are ignored.
        if (btnId == R.id.customdialog_btnok) {
            btnDialogOk.setVisibility(GONE);
        } else if (btnId == R.id.customdialog_btncancel) {
            btnDialogCancel.setVisibility(GONE);
        }
    }

    /**
     * 隐藏所有按钮
     */
    private void hiddenAllBtns() {
        btnDialogOk.setVisibility(GONE);
        btnDialogCancel.setVisibility(GONE);
    }
    
    /**版本更新的描述**/
    public void setDialogMsg(String strValue,String content){
        // Clearing first means each call replaces the previous notes instead of appending to them.
        customdialog_linearlayoutmsgversion.removeAllViews();
        customdialog_linearlayoutmsgversion.setVisibility(android.view.View.VISIBLE);
        TextView tvMsg = new TextView(c);
        tvMsg.setText(strValue);
        tvMsg.setTextSize(16);
        tvMsg.setTextColor(Color.BLACK);
        customdialog_linearlayoutmsgversion.addView(tvMsg);
        // When Utils.isNull(content) is false, notes are split on semicolons and numbered from 1:
        // "fix login;faster start" yields "1、fix login" and "2、faster start"; split drops trailing
        // empty pieces, while an empty piece between two semicolons still gets its own numbered
        // line.
        if(!Utils.isNull(content)){
            String[] values = content.split("\\;");
            for (int i = 0; i < values.length; i++) {
                TextView tv = new TextView(c);
                tv.setText((i + 1) + "、" + values[i]);
                tv.setTextSize(16);
                tv.setTextColor(Color.BLACK);
                customdialog_linearlayoutmsgversion.addView(tv);
            }
        }
    }
}
