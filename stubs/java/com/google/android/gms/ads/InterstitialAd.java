// Stand-in for the ad service's SDK: a load ends with onAdLoaded on the main thread; show() logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	AdListener m_Listener = null;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener)
	{
		m_Listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		// Always loads here; the real InterstitialAd loads remotely and can fail.
		new Handler(Looper.getMainLooper()).post(() -> m_Listener.onAdLoaded());
	}

	public void show()
	{
		Log.i("Ads", "interstitial shown");
	}
}
