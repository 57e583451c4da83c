/*
 * Adds a running timer to a toggle button: while the button is checked, a java.util.Timer ticks
 * once a second and writes the elapsed minutes and seconds into an attached text view. The
 * button's own check listener is installed through super and starts or stops the timer, while a
 * caller's listener is only stored and called from it. The timer also stops on detach from the
 * window and restarts on attach when the button is still checked.
 */
package com.syrirel.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syrirel.DeviceServiceApp;
import com.syrirel.deviceApp.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerToggleButton extends ToggleButton
{
	protected Timer mTimer;
	protected UpdateTimerTask mTimerTask;
	
	protected TextView mTimerText;
	
	protected CompoundButton.OnCheckedChangeListener mCalledCheckChangeListener = null;

	public TimerToggleButton(Context context)
	{
		super(context);
		setTextOn(null);
		setTextOff(null);
		setText(null);
		mTimerText = null;
		super.setOnCheckedChangeListener(new TimerCheckedChangeListener());
	}
	
	public TimerToggleButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setTextOn(null);
		setTextOff(null);
		setText(null);
		mTimerText = null;
		super.setOnCheckedChangeListener(new TimerCheckedChangeListener());
	}

	public TimerToggleButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setTextOn(null);
		setTextOff(null);
		setText(null);
		mTimerText = null;
		super.setOnCheckedChangeListener(new TimerCheckedChangeListener());
	}
	
	/**
	 * Set a text view that shows the elapsed time.
	 */
	public void setTimerText(TextView tv)
	{
		mTimerText = tv;
	}
	
	/**
	 * Overridden so callers cannot replace the internal listener; theirs is kept and run before
	 * the timer is switched.
	 */
	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
	{
		mCalledCheckChangeListener = listener;
	}
	
	/**
	 * Set the elapsed seconds of the running timer.
	 */
	public void setTime(int sec)
	{
		if(mTimerTask != null)
		{
			mTimerTask.setSeconds(sec);
		}
	}
	
	/**
	 * A second enable(true) keeps the running timer, but turning on again after off builds a new
	 * task, so the count restarts at zero.
	 */
	public void enable(boolean f)
	{
		if(f)
		{
			if(mTimer == null)
			{
				mTimer = new Timer();
				mTimerTask = new UpdateTimerTask();
				mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
			}
		}
		else
		{
			if(mTimer != null)
			{
				mTimerTask.cancel();
				mTimerTask = null;
				mTimer.cancel();
				mTimer = null;
			}
		}
	}
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if(isChecked())
			enable(true);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		enable(false);
		super.onDetachedFromWindow();
	}
	
	protected class TimerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(mCalledCheckChangeListener != null)
				mCalledCheckChangeListener.onCheckedChanged(buttonView, isChecked);
			enable(isChecked);
		}
	}
	protected class UpdateTimerTask extends TimerTask
	{
		protected int mSec = 0;
		
		@Override
		public synchronized void run()
		{
			mSec++;
			updateTimerText();
		}
		
		public void updateTimerText()
		{
			// For mSec = 75 this gives 1 minute and 15 seconds; values under ten get a leading
			// zero, so 65 yields the seconds "05".
			int min = mSec / 60;
			String sec = Integer.toString( mSec % 60);
			sec = (mSec % 60) < 10 ? "0" + sec : sec;
			// The text is posted to the UI thread through the view's context, which must therefore
			// be an Activity.
			final String timeStr = min + DeviceServiceApp.getAppContext().getString(R.string.colon).trim() + sec;
			((Activity)getContext()).runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(mTimerText != null)
						mTimerText.setText(timeStr);
				}
			});
		}
		
		public synchronized void setSeconds(int sec)
		{
			mSec = sec;
			updateTimerText();
		}
	}
}
