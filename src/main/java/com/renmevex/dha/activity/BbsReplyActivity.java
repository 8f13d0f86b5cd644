/*
 * Posts a reply to the forum post whose id comes in the bbsId extra, using the feedback layout
 * with its hint changed. The right-hand title text triggers onClick, which checks the network and
 * rejects blank text before sending. On success the activity sets RESULT_OK, so that BbsActivity
 * reloads its comments, and then finishes.
 */
package com.renmevex.dha.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.AnimUtil;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.param.TokenBean;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

public class BbsReplyActivity extends BaseActivity implements ConstantInterface, View.OnClickListener {
	@ViewInject(id = R.id.feedback_et)
	private EditText et_content;
	private int bbsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		bbsId = getIntent().getIntExtra("bbsId", 0);
		setTopTitle2("回复");
		// Transition code 6 is the same one that onKeyDown and onHttpSuccess use when closing this
		// screen.
		setBackBtn2(6);
		setRightTxt2("保存", this);
		et_content.setHint("请输入评论内容");
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			AnimUtil.setTransition(this, 6);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isOnline(this)) {
			// The text is trimmed first, so input made only of spaces counts as empty.
			String content = et_content.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				Map<String, Object> map = TokenBean.getToken();
				map.put("note_id", bbsId);
				map.put("content", content);
				getHttp("http://www.app.example/api/ios/forum/reply?q=", map);
			} else {
				toast("内容不能为空");
			}
		} else {
			toast(R.string.check_net_txt);
		}
	}

	@Override
	protected void onHttpSuccess(String url, JSONObject jsonObject) {
		toast("评论成功");
		// RESULT_OK is what BbsActivity checks for request code 10 before it reloads page 1.
		setResult(Activity.RESULT_OK);
		finish();
		AnimUtil.setTransition(this, 6);
	}
}
