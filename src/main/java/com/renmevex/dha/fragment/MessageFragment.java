/*
 * Message tab. When the stored login flag is set, onCreateView requests MESSAGE_URL with the token
 * and, on success, shows the reply's "list" in a MessageAdapter; otherwise the empty view asks the
 * user to log in. Tapping a message whose state is not 1 sends MESSAGE_READ_URL with its id, and
 * only after success sets the state to 1 locally and refreshes. Both requests go through
 * MessageCallBack. It drops replies once the fragment is detached, logs out to HomeActivity when
 * the session times out, and toasts other server messages or a network error.
 */
package com.renmevex.dha.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.activity.HomeActivity;
import com.renmevex.dha.adapter.MessageAdapter;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.common.Utils;
import com.renmevex.dha.interfaces.ConstantInterface;
import com.renmevex.dha.param.TokenBean;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息：推送消息列表，点击未读消息标记为已读
 */
public class MessageFragment extends Fragment implements
		AdapterView.OnItemClickListener, ConstantInterface {

	private ListView listView;
	private TextView tv_empty;
	private MessageAdapter adapter;
	private FinalHttp fh = new FinalHttp();
	private final String mPageName = "消息";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_message, container, false);
		listView = (ListView) rootView.findViewById(R.id.fragment_message_listview);
		tv_empty = (TextView) rootView.findViewById(R.id.fragment_message_empty);
		// The empty view shows while the list has no adapter or no rows; its text is chosen by the
		// login state and by the outcome of the load.
		listView.setEmptyView(tv_empty);
		listView.setOnItemClickListener(this);
		if (SharedPreferencesUtils.getLoadingStatement(getActivity())) {
			fh.get(Utils.getUrl(MESSAGE_URL, TokenBean.getParam(TokenBean.getToken())),
					new MessageCallBack() {
						@Override
						void onOk(JSONObject r) {
							adapter = new MessageAdapter(getActivity(), r.optJSONArray("list"));
							listView.setAdapter(adapter);
							// The no-data text appears only after a successful reply, not while
							// the request is pending or after it fails.
							tv_empty.setText(R.string.data_empty);
						}
					});
		} else {
			tv_empty.setText(R.string.login_please);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// adapter is set only by a successful load, and rows to click exist only after that.
		final JSONObject item = adapter.getItem(position);
		// A message already in state 1 sends nothing; any other state is marked read on the server
		// first.
		if (item.optInt("state") != 1) {
			Map<String, Object> map = TokenBean.getToken();
			map.put("id", item.optInt("id"));
			fh.get(Utils.getUrl(MESSAGE_READ_URL, TokenBean.getParam(map)),
					new MessageCallBack() {
						@Override
						void onOk(JSONObject r) throws JSONException {
							// Changes the object the adapter returned, then asks the adapter to
							// redraw, so the row shows as read without a refetch.
							item.put("state", 1);
							adapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * 同BaseActivity的MyCallBack：会话过期时回到首页并清除登录状态
	 */
	private abstract class MessageCallBack extends AjaxCallBack<String> {

		abstract void onOk(JSONObject r) throws JSONException;

		@Override
		public void onSuccess(String t) {
			if (getActivity() == null) {
				return; // the user has left the message tab: the reply is dropped
			}
			try {
				JSONObject json = new JSONObject(t);
				if (Utils.isSuccess(json)) {
					onOk(Utils.getResult(json));
				} else if (Utils.isSessionOut(json)) {
					// The host activity is finished and the login flag cleared before HomeActivity
					// starts, so the new home screen sees the logged-out state.
					Activity home = getActivity();
					home.finish();
					SharedPreferencesUtils.setLoadingStatement(home, false);
					home.startActivity(new Intent(home, HomeActivity.class));
				} else {
					// Any other state shows the server's "result" text as a toast.
					Utils.toast(getActivity(), Utils.getMessage(json));
				}
			} catch (JSONException e) {
				// A reply that does not parse, or an onOk that throws JSONException, is only
				// printed, and the UI is left unchanged.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// The network-error toast shows only while the fragment is still attached.
			if (getActivity() != null) {
				Utils.toast(getActivity(), R.string.check_net_txt);
			}
		}
	}
}
