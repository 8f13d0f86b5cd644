/*
 * Lets a logged-in member change the account email. onCreate shows the stored email and prepares a
 * progress dialog. The send button, bound by ViewInject to onclick, checks for a connection and a
 * non-empty input before calling getData. getData serializes a MyModel holding the token, the
 * current email and the new email with Gson, URL-encodes it as the q parameter and sends a GET.
 * When the reply carries the expected state, the new address is saved to SharedPreferences and the
 * screen closes.
 */
package com.renmevex.dha.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeza.app.R;
import com.google.gson.Gson;
import com.renmevex.dha.application.BaseActivity;
import com.renmevex.dha.common.CommonUtils;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.UtilsLog;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改邮箱
 */
public class ModifyEmailActivity extends BaseActivity implements
        ConstantInterface {

    private ProgressDialog progressDialog; // 加载对话框

    /**
     * ViewInject wires this button's clicks to the public onclick method by its name, so renaming
     * that method breaks the binding.
     */
    @ViewInject(click = "onclick", id = R.id.modify_email_send)
    private Button btn_send;

    @ViewInject(click = "onclick1", id = R.id.modify_email_et)
    private EditText et_email;

    @ViewInject(click = "onclick1", id = R.id.modify_email_tv)
    private TextView tv_email;


    private final String mPageName = "修改邮箱";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        setTopTitle("修改邮箱");
        setBackBtn();

        tv_email.setText(SharedPreferencesUtils.getLogin_email(this));

        progressDialog = new ProgressDialog(this);
        // Only a title is set here; the request's onStart shows the dialog, and onSuccess or
        // onFailure dismisses it.
        progressDialog.setTitle("加载中...");
    }

    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.modify_email_send:
                if (CommonUtils.isOnline(getApplicationContext())) {
                    // The input is trimmed, so text made only of spaces counts as empty and gets
                    // the prompt toast instead of a request.
                    String newEmail = et_email.getText().toString().trim();
                    if (!TextUtils.isEmpty(newEmail)) {
                        getData(newEmail);
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入邮箱",
                                2000).show();
                    }

                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(
                                    R.string.check_net_txt), 2000).show();
                }

                break;

            default:
                break;
        }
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

    /**
     * 网络获取数据
     */
    private void getData(String newEmail) {

        FinalHttp fh = new FinalHttp();
        Gson gson = new Gson();
        MyModel bean = new MyModel();
        bean.setToken(SharedPreferencesUtils
                .getLoadingToken(ModifyEmailActivity.this));
        // The current email sent in the request comes from the saved login model, while the label
        // above reads getLogin_email, and a success updates only the latter.
        String email = SharedPreferencesUtils.getLoginModelInfor(this)
                .getEmail();

        bean.setEmail(email);
        bean.setNew_email(newEmail);
        String url = "";
        try {
            // The catch only satisfies the checked exception, since every Java platform must
            // support UTF-8.
            url = "http://www.app-host.example/api/ios/member/modify_email?q=" + URLEncoder.encode(gson.toJson(bean), "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        fh.get(url.toString().trim(), new AjaxCallBack<String>() {
            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                UtilsLog.d("tag", "修改邮箱=返回值==" + t);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // Both state and result sit inside the r object; if either is missing,
                    // getJSONObject or getInt throws, and the catch shows the network toast.
                    int r = jsonObject.getJSONObject("r").getInt("state");
                    String msg = jsonObject.getJSONObject("r").getString("result");
                    // The server's result text is shown whatever the state turns out to be.
                    Toast.makeText(getApplicationContext(), msg, 2000).show();
                    // Only state 1000000 counts as success; any other state leaves the saved email
                    // unchanged and the screen open for another try.
                    if (r == 1000000) {
                        SharedPreferencesUtils.setLogin_email(ModifyEmailActivity.this, newEmail);
                        ModifyEmailActivity.this.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    toast(R.string.check_net_txt);
                }
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressDialog.dismiss();
                Toast.makeText(
                        getApplicationContext(),
                        getApplicationContext().getResources().getString(
                                R.string.check_net_txt), 2000).show();


            }
        });
    }

    /**
     * Request payload used only by getData; Gson names the JSON keys after its fields, so token,
     * email and new_email must keep these names.
     */
    private class MyModel {
        private String token;
        private String email;
        private String new_email;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getNew_email() {
            return new_email;
        }

        public void setNew_email(String new_email) {
            this.new_email = new_email;
        }
    }
}
