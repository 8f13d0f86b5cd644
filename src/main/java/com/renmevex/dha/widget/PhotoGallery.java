/*
 * Gallery subclass that turns each near-horizontal fling into a single one-item step and reports
 * flings and taps to an optional listener. Both overrides call the listener set by
 * setPhotoGalleryListener before delegating to Gallery, and a null listener just skips the
 * callbacks.
 */
package com.renmevex.dha.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * * 手势左右滚动具备定位功能的Gallery，能够让手势的每一下滚动都自动锁定到center的item，
 * 
 * 这样在左右滚动的时候，不至于在滚动到一半的时候停下来了。继承Gallery并且覆写onFling方法。
 * 
 */
public class PhotoGallery extends Gallery
{

	public PhotoGallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PhotoGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PhotoGallery(Context context)
	{
		super(context);
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, final float velocityY)
	{
		boolean handled = true;
		final float y1 = e1.getY();
		final float y2 = e2.getY();
		// Vertical travel under 75 px counts as a horizontal swipe; e.g. y going from 100 to 160
		// differs by 60 and steps, while 100 to 180 returns true without moving.
		if (Math.abs(y2 - y1) < 75)
		{
			final float x1 = e1.getX();
			final float x2 = e2.getX();
			// A rightward drag maps to the left D-pad key (previous item), and a leftward drag or
			// zero travel to the right key; fling velocity is ignored.
			if (x2 > x1)
			{
				if (mListener != null)
				{
					mListener.cancelLogic();
				}
				handled = super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			} else
			{
				if (mListener != null)
				{
					mListener.handleLogic();
				}
				handled = super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
		}
		return handled;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		if (mListener != null)
		{
			mListener.handleAnim();
		}
		return super.onSingleTapUp(e);
	}

	private IPhotoGalleryListener mListener;

	public void setPhotoGalleryListener(IPhotoGalleryListener listener)
	{
		mListener = listener;
	}

	public interface IPhotoGalleryListener
	{
		public void handleLogic();

		public void cancelLogic();

		public void handleAnim();
	}

}
