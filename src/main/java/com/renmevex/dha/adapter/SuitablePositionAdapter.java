/*
 * Lists the jobs the user applied to; each row shows a summary on top and a notice panel below
 * that a tap on the top area shows or hides. Views are cached in a ViewHolder stored as the row's
 * tag, and each bind attaches fresh listeners: the button opens the job's detail screen and the
 * top layout toggles that row's bottom panel. The constructor flag picks the notice. With 0 it is
 * a rejection text and the interview fields are hidden; with 1 it is an interview invitation with
 * time, contact, place and phone. Both greetings use the logged-in user's name from
 * SharedPreferencesUtils.
 */
package com.renmevex.dha.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordeza.app.R;
import com.renmevex.dha.common.AppUtil;
import com.renmevex.dha.common.SharedPreferencesUtils;
import com.renmevex.dha.model.JobModels;

import java.util.List;

/**
 * 我的招聘适配器
 */

public class SuitablePositionAdapter extends BaseAdapter {

	private List<JobModels> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Fixed at construction; getView writes the notice panel only for 0 or 1.
	 */
	int flag = 0;

	public SuitablePositionAdapter(Context context, List<JobModels> list, int flag) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.flag = flag;
	}

	@Override
	public int getCount() {
		// The row count follows the list passed to the constructor, which is kept by reference.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they name a place in the list rather than a job.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_suitable_position, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_top_left_1 = (TextView) convertView.findViewById(R.id.item_suitable_position_top_left_1);
			viewHolder.tv_top_left_2 = (TextView) convertView.findViewById(R.id.item_suitable_position_top_left_2);
			viewHolder.tv_top_left_3 = (TextView) convertView.findViewById(R.id.item_suitable_position_top_left_3);
			viewHolder.tv_top_right_1 = (TextView) convertView.findViewById(R.id.item_suitable_position_top_right_1);
			viewHolder.tv_top_right_2 = (TextView) convertView.findViewById(R.id.item_suitable_position_top_right_2);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.item_suitable_position_bottom_img1);
			viewHolder.btn = (Button) convertView.findViewById(R.id.item_suitable_position_bottom_btn_scan);

			viewHolder.layout_top = (LinearLayout) convertView.findViewById(R.id.item_suitable_position_top_layout);
			viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_suitable_position_bottom_layout);
			viewHolder.tv_bottom_name = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_name);
			viewHolder.tv_bottom_time = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_time);
			viewHolder.tv_bottom_man = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_conact);
			viewHolder.tv_bottom_address = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_address);
			viewHolder.tv_bottom_tel = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_tel);
			viewHolder.tv_bottom_msg = (TextView) convertView.findViewById(R.id.item_suitable_position_bottom_to_msg);

			// The holder is stored as the tag so later binds of this recycled view can skip the
			// lookups above.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The line is built when either the title or the salary is present; a missing one counts
		// as empty. Only the salary gets the red span, which starts after the title and its two
		// spaces. For example, with title "AB" (titleText "AB  ", length 4) and salary "3000", the span
		// covers 4 to 8. Each text left unset is cleared, so a recycled row shows nothing of the
		// job it showed before.
		if (!TextUtils.isEmpty(list.get(position).getTitle()) || 
				!TextUtils.isEmpty(list.get(position).getSalary_name())) {
			String titleText = TextUtils.isEmpty(list.get(position).getTitle()) ? "  " : list.get(position).getTitle() + "  ";
			String salaryText = TextUtils.isEmpty(list.get(position).getSalary_name()) ? "" : list.get(position).getSalary_name();
			SpannableString spnnableString = new SpannableString(titleText + salaryText);
			spnnableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), titleText.length(),
					titleText.length() + salaryText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tv_top_left_1.setText(spnnableString);
		} else {
			viewHolder.tv_top_left_1.setText("");
		}
		if(!TextUtils.isEmpty(list.get(position).getCompany_name())
				) {
			// Company and city are joined without a space, so company "A" and city "B" give
			// "A[B]". An empty company clears the line whatever the city.
			viewHolder.tv_top_left_3.setText(list.get(position).getCompany_name() + "[" +list.get(position).getCity_name() + "]");
		} else {
			viewHolder.tv_top_left_3.setText("");
		}
		if (!TextUtils.isEmpty(list.get(position).getRefresh_time()) ) {
			viewHolder.tv_top_right_2.setText(list.get(position).getRefresh_time());
		} else {
			viewHolder.tv_top_right_2.setText("");
		}
		// A new listener is made on every bind and replaces the one set before, so on a recycled
		// row the button opens the job now shown there. It needs the adapter's context to be an
		// Activity, since the cast throws otherwise.
		viewHolder.btn.setOnClickListener(new OnClick(list.get(position).getId(),list.get(position).getCompany_id()));
		// The listener holds this row's own bottom layout, so a tap on the top area shows or hides
		// only this row's panel.
		viewHolder.layout_top.setOnClickListener(new OnClickLyout(viewHolder.layout));
		// Flag 0 marks the application as unsuitable. The four interview fields are set to GONE,
		// so only the greeting and rejection text remain in the panel.
		if (flag == 0) {
			viewHolder.tv_bottom_msg.setText("不匹配");
			viewHolder.tv_bottom_time.setVisibility(View.GONE);
			viewHolder.tv_bottom_man.setVisibility(View.GONE);
			viewHolder.tv_bottom_address.setVisibility(View.GONE);
			viewHolder.tv_bottom_tel.setVisibility(View.GONE);
			viewHolder.tv_top_right_1.setText("不合适");
			
			// The name is read from stored login data on every bind and placed before the
			// greeting.
			String name = SharedPreferencesUtils.getLoginModelInfor(context).getName();
			String noticeText = name + "，您好~\n非常荣幸收到您的简历，在我们仔细阅读你的简历之后，去不得不很遗憾的通知您："
					+ "您的简历与该职位的定位有些不匹配，因此无法进入面试。但您的信息已录入我公司人才储备库，当您的职位开放时我们第一时间联系您！";
			viewHolder.tv_bottom_name.setText(noticeText);
		} else if (flag == 1) {
			viewHolder.tv_top_right_1.setText("通知面试");
			viewHolder.tv_bottom_msg.setText("面试通知");
			String name = SharedPreferencesUtils.getLoginModelInfor(context).getName();
			String noticeText = name + "，您好：\n您的简历已被我们筛选，欢迎您来面试！";
			viewHolder.tv_bottom_name.setText(noticeText);
			// Each interview detail gets its label prefix when the value is non-empty and is
			// cleared otherwise.
			if (!TextUtils.isEmpty(list.get(position).getInterview_time())) {
				viewHolder.tv_bottom_time.setText("面试时间：" + list.get(position).getInterview_time());
			} else {
				viewHolder.tv_bottom_time.setText("");
			}
			if (!TextUtils.isEmpty(list.get(position).getContact_people())) {
				viewHolder.tv_bottom_man.setText("联系人：" + list.get(position).getContact_people());
			} else {
				viewHolder.tv_bottom_man.setText("");
			}
			if (!TextUtils.isEmpty(list.get(position).getInterview_place())) {
				viewHolder.tv_bottom_address.setText("面试地点：" + list.get(position).getInterview_place());
			} else {
				viewHolder.tv_bottom_address.setText("");
			}
			if (!TextUtils.isEmpty(list.get(position).getPhone())) {
				viewHolder.tv_bottom_tel.setText("电话：" + list.get(position).getPhone());
			} else {
				viewHolder.tv_bottom_tel.setText("");
			}
		}

		return convertView;
	}

	/**
	 * Holds the views of one row, found once when the row is inflated and reused for every later
	 * bind.
	 */
	public static class ViewHolder {

		public LinearLayout layout_top, layout;// 上,下图层
		public TextView tv_bottom_time, tv_bottom_man, tv_bottom_address, tv_bottom_tel; // 面试时间：，联系人，面试地点，电话：
		public TextView tv_bottom_name, tv_bottom_msg; // 面试通知
		public TextView tv_top_left_1, tv_top_left_2, tv_top_left_3, tv_top_right_1, tv_top_right_2;
		private ImageView img;
		private Button btn;
	}

	/**
	 * The last value set by a row's toggle listener. Each tap takes it from that row's own panel,
	 * so rows toggle independently.
	 */
	private boolean isHide = false;
	
    class OnClick implements View.OnClickListener{
    	private String job_id;
    	private String company_id;
    	
		public OnClick(String job_id,String company_id) {
			this.job_id=job_id;
			this.company_id=company_id;
		}

		@Override
		public void onClick(View v) {
			// Opens the detail screen for the job id captured when the row was bound.
			AppUtil.gotoWorkDetail((Activity) context, job_id);
		}
    }
    
    /**
	 * 显示隐藏布局
	 */
	class OnClickLyout implements View.OnClickListener {

		View view;

		public OnClickLyout(View view) {
			// The view given is the row's bottom panel, the one onClick toggles.
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// The panel is VISIBLE after the tap when it was hidden and GONE when it was shown.
			isHide = view.getVisibility() != View.VISIBLE;
			if (isHide) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
