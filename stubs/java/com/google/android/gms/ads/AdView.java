// Stand-in for the ad service's SDK: a banner is a plain placeholder that shows "AD" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId) {}

	public void setAdSize(AdSize size)
	{
		float fDensity = getResources().getDisplayMetrics().density;
		setWidth((int)(size.m_Width * fDensity));
		setHeight((int)(size.m_Height * fDensity));
	}

	/**
	 * Shows AD at once; the real AdView fetches its ad over the network.
	 */
	public void loadAd(AdRequest request)
	{
		setText("AD");
	}

	public void destroy()
	{
		setText("");
	}
}
