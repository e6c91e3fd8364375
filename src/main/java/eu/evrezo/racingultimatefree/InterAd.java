package eu.evrezo.racingultimatefree;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one interstitial ad. Show() only starts a load, and the ad is displayed from the listener
 * once that load finishes, unless Hide() was called in between.
 */
public class InterAd 
{
	private InterstitialAd m_InterAD = null;
	private boolean m_bShowWhenLoaded = false;
	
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
			m_bShowWhenLoaded = true;
			m_InterAD.loadAd(new AdRequest.Builder().build());
		}

	}
	
	// An ad requested and not yet shown is not shown
	public void Hide()
	{
		m_bShowWhenLoaded = false;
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
		  if(m_InterAD != null && m_bShowWhenLoaded)
		  {
			  // The ad is shown as soon as it has loaded, so each successful Show() request ends
			  // in a display unless Hide() came first.
			  m_bShowWhenLoaded = false;
			  m_InterAD.show();
		  }
      }
	}

	final DGInterAdListener m_Listener = new DGInterAdListener();
	
}
