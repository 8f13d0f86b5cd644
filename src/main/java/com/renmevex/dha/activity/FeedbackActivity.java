/*
 * Collects feedback text and posts it with the user's token when the title bar's save button is
 * pressed; on success it thanks the user and closes.
 */
package com.renmevex.dha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordeza.app.R;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.param.TokenBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class FeedbackActivity extends BaseActivity implements ConstantInterface, View.OnClickListener {

    //view
    @ViewInject(id = R.id.feedback_et)
    private EditText et_content;	//反馈内容

    private final String mPageName = "意见反馈";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setTopTitle2("意见反馈");
        setBackBtn2();
        setRightTxt2("保存", this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onClick(View v) {
        // The network check comes first, so a press while offline shows the connection message
        // without reading the text.
        if (CommonUtils.isOnline(this)) {
            // Trimmed, so input made only of spaces counts as empty.
            String suggestion = et_content.getText().toString().trim();// 反馈内容
            if (TextUtils.isEmpty(suggestion)) {
                toast("内容不能为空");
                return;
            }
            // The token map is extended with the suggestion and sent as the request parameters.
            Map<String, Object> map = TokenBean.getToken();
            map.put("suggestion", suggestion);
            getHttp("http://www.jobsite.example/api/ios/member/feedback?q=", map);
        } else {
            toast(R.string.check_net_txt);
        }

    }

    /**
     * The url is not checked; any successful response shows the thanks and closes the screen.
     */
    @Override
    protected void onHttpSuccess(String url, JSONObject jsonObject) {
        //执行该方法，表示意见反馈成功
        toast("谢谢您的反馈");
        finish();
    }

}
