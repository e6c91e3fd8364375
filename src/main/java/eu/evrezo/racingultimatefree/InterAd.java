package eu.evrezo.racingultimatefree;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial ad. Show() only starts a load, and the ad is displayed from the listener
 * once that load finishes.
 */
public class InterAd 
{
	private InterstitialAd m_InterAD = null;
	
	public InterAd()
	{
		
	}
	
	/**
	 * Only the first call creates the ad and attaches the listener. Later calls do nothing and
	 * keep the first parent.
	 */
	public void Init(ActivityPlay inParent)
	{
		if(m_InterAD == null)
		{
			m_InterAD = new InterstitialAd(inParent);
			m_InterAD.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			m_InterAD.setAdListener(m_Listener);
		}
	}

	// Requests an interstitial; it is shown once loaded
	public void Show()
	{
		if(m_InterAD != null)
		{
			AdRequest lFlracAdRequest = new AdRequest.Builder().build();
			m_InterAD.loadAd(lFlracAdRequest);
		}

	}
	
	public void Hide()
	{
		
	}
	

	public class DGInterAdListener extends AdListener
	{

	  @Override
	  public void onAdClosed() 
	  {
	  }

	  @Override
	  public void onAdFailedToLoad(int errorCode) 
	  {
	  }

	  @Override
	  public void onAdLeftApplication() 
	  {
	  }

	  @Override
	  public void onAdOpened() 
	  {
	  }
	  
	  @Override
      public void onAdLoaded()
      {
		  if(m_InterAD != null)
		  {
			  // The ad is shown as soon as it has loaded, so each successful Show() request ends
			  // in a display.
			  m_InterAD.show();
		  }
      }
	}

	final DGInterAdListener m_Listener = new DGInterAdListener();
	
}
