package com.syrirel.vsa.android.plugin;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view as its content. The tabs only mark the page, and the ViewPager
 * below them shows it.
 */
public class CustomTabFactory implements TabHost.TabContentFactory {

	private final Context context;

	public CustomTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
