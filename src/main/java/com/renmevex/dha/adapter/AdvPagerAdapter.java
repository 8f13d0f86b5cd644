/*
 * Pages through a JSONArray of banners, one full-size ImageView per page. instantiateItem builds
 * the view, loads ADV_IMAGE plus the item's "image" path with memory and file caching and
 * R.drawable.c2 as the fallback, adds the view to the container and returns it as the page key. A
 * tap hands the banner's JSON object to the listener.
 */
package com.renmevex.dha.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.dordeza.app.R;
import com.renmevex.dha.interfaces.ConstantInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告栏：每页一张banner图（{image,url}，image是ADV_IMAGE下的路径），点击交给监听器
 */
public class AdvPagerAdapter extends PagerAdapter {

	private Context context;
	private JSONArray imgs;
	private OnPagerListener listener;

	public AdvPagerAdapter(Context context, JSONArray imgs) {
		this.context = context;
		this.imgs = imgs;
	}

	public void setOnNewsPagerListener(OnPagerListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// No banners loaded (null) shows no pages.
		return imgs == null ? 0 : imgs.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, so comparing by identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final JSONObject data = imgs.optJSONObject(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		new AQuery(image).id(image).image(ConstantInterface.ADV_IMAGE + data.optString("image"),
				true, true, 0, R.drawable.c2);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOnNewsPagerListener must be called before any tap, because listener is used
				// here without a null check.
				listener.onPagerClicked(data);
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page's view was its key, so it can be removed from the container directly.
		container.removeView((View) object);
	}
}
