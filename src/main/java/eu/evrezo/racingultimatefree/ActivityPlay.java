/*
 * Builds the game screen as a FrameLayout that stacks the GL view under a black cover, and passes
 * lifecycle calls on to the GL view and the renderer's myMoga. Engine requests arrive as Messages
 * on the static mHandler and run on the main thread, where OnEngineRequest picks an action by
 * msg.what and reads its arguments from the Bundle. Views added later, the video and the banner,
 * go on top of the stack and so draw over the game. The music volume is kept in a field, so a
 * track started later takes the last value set.
 */
package eu.evrezo.racingultimatefree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import billing.Store;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Hosts the engine: the GL view with MyRenderer, the controller, and what the engine asks of
 * Android through mHandler.
 */
public class ActivityPlay extends Activity
{
	/**
	 * Replaced on every onCreate, so messages posted afterwards reach the newest activity.
	 */
	public static Handler mHandler = null;
	public static GLSurfaceView mGLView = null;
	public static boolean bWaitOnCreate = false;

	MyRenderer m_Renderer = null;
	FrameLayout m_Layout = null;
	View m_LoadingCover = null;
	MediaPlayer m_Music = null;
	float m_MusicVolume = 1.0f;
	VideoView m_Video = null;
	AdView m_AdView = null;
	final InterAd m_InterAd = new InterAd();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// True only while onCreate runs; if a step below throws, it stays true.
		bWaitOnCreate = true;
		super.onCreate(savedInstanceState);

		// Bound to the main looper rather than the caller's, so handleMessage runs on the UI
		// thread whichever thread posts.
		mHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				OnEngineRequest(msg.what, msg.getData());
			}
		};

		m_Renderer = new MyRenderer(this);
		m_Renderer.myMoga.Init(this);

		mGLView = new GLSurfaceView(this);
		// setRenderer may be called only once per GLSurfaceView and starts its render thread, so
		// the renderer must be fully built first.
		mGLView.setRenderer(m_Renderer);

		// Covers the game until the engine calls EndInit
		m_LoadingCover = new View(this);
		m_LoadingCover.setBackgroundColor(Color.BLACK);

		m_Layout = new FrameLayout(this);
		m_Layout.addView(mGLView);
		// Added after the GL view, so it lies on top and hides the game until case 18 removes it.
		m_Layout.addView(m_LoadingCover);
		setContentView(m_Layout);

		bWaitOnCreate = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		// GameTest shows a connection change made while paused being reported here, on resume.
		m_Renderer.myMoga.Resume();
	}

	@Override
	protected void onPause()
	{
		// Runs in the reverse order of onResume: controller, then the GL thread, then the
		// framework.
		m_Renderer.myMoga.Pause();
		mGLView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		m_Renderer.myMoga.UnInit();
		super.onDestroy();
	}

	// Runs on the main thread what MyRenderer posted, by its what code
	void OnEngineRequest(int what, Bundle b)
	{
		// Codes with no case are dropped. A missing Bundle key gives null, 0 or 0.0f.
		switch(what)
		{
			case 1: PlayMusic(b.getString("music")); break;
			// The OK button has no listener, so it only dismisses the dialog.
			case 2: new AlertDialog.Builder(this).setTitle(b.getString("title")).setMessage(b.getString("message")).setPositiveButton(android.R.string.ok, null).show(); break;
			// deleteFile returns false for a missing file instead of throwing, so an unknown name
			// passes silently.
			case 4: deleteFile(b.getString("filename")); break;
			case 5: startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b.getString("URLToOpen")))); break;
			case 6: StartURL(b.getString("URLToStart"), b.getFloat("timeout")); break;
			case 7: InitAD(b.getInt("bBottom")); break;
			case 8: FreeAD(); break;
			case 9: m_InterAd.Init(this); m_InterAd.Show(); break;
			case 10: m_InterAd.Hide(); break;
			case 11: PlayVideo(b.getString("video")); break;
			case 12: StopVideo(); break;
			case 13: SetMusicVolume(b.getFloat("vol")); break;
			case 14: StopMusic(); break;
			// The Store answer comes back at once and is handed to the renderer on this thread;
			// any non-zero bInAppInfo means true.
			case 16: m_Renderer.AndroidInAppPurchase(b.getString("inApp_ID"), Store.requestProductData(b.getString("inApp_ID"), b.getInt("bInAppInfo") != 0)); break;
			case 17: m_Renderer.AndroidInAppPurchase(b.getString("inApp_ID"), Store.requestPayment(b.getString("inApp_ID"))); break;
			case 18: m_Layout.removeView(m_LoadingCover); break;
		}
	}

	// Loops the named file at the volume last set, in place of the music that plays
	void PlayMusic(String sName)
	{
		// Releases any earlier player first, so at most one track plays.
		StopMusic();
		try
		{
			m_Music = new MediaPlayer();
			m_Music.setDataSource(sName);
			m_Music.setLooping(true);
			m_Music.setVolume(m_MusicVolume, m_MusicVolume);
			// prepare() is synchronous on the main thread, so the UI waits until the source is
			// ready.
			m_Music.prepare();
			m_Music.start();
		}
		catch(Exception e)
		{
			Log.w("ActivityPlay", "No music from " + sName, e);
			// Releases the half-built player and leaves m_Music null, so after a bad name no music
			// plays, not even the track that was stopped above.
			StopMusic();
		}
	}

	void SetMusicVolume(float fVolume)
	{
		// Stored first, so the next PlayMusic uses it; MediaPlayer expects 0.0 to 1.0, and nothing
		// here checks that.
		m_MusicVolume = fVolume;
		if(m_Music != null)
		{
			m_Music.setVolume(fVolume, fVolume);
		}
	}

	void StopMusic()
	{
		if(m_Music != null)
		{
			m_Music.release();
			m_Music = null;
		}
	}

	void PlayVideo(String sName)
	{
		// Built once and reused, so repeated calls add no further views.
		if(m_Video == null)
		{
			m_Video = new VideoView(this);
			m_Layout.addView(m_Video);
		}
		m_Video.setVisibility(View.VISIBLE);
		m_Video.setVideoPath(sName);
		m_Video.start();
	}

	void StopVideo()
	{
		if(m_Video != null)
		{
			m_Video.stopPlayback();
			// Hidden with GONE rather than removed, so PlayVideo can show it again.
			m_Video.setVisibility(View.GONE);
		}
	}

	// One banner at most, at the bottom or the top of the game
	void InitAD(int bBottom)
	{
		// A call while a banner exists is ignored, even with a different bBottom. Example: 1 gives
		// CENTER_HORIZONTAL | BOTTOM, and 0 gives CENTER_HORIZONTAL | TOP.
		if(m_AdView == null)
		{
			m_AdView = new AdView(this);
			m_AdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			m_AdView.setAdSize(AdSize.BANNER);
			int iGravity = Gravity.CENTER_HORIZONTAL | (bBottom != 0 ? Gravity.BOTTOM : Gravity.TOP);
			m_Layout.addView(m_AdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, iGravity));
			m_AdView.loadAd(new AdRequest.Builder().build());
		}
	}

	void FreeAD()
	{
		if(m_AdView != null)
		{
			m_Layout.removeView(m_AdView);
			m_AdView.destroy();
			// Cleared so that the next InitAD builds a fresh banner.
			m_AdView = null;
		}
	}

	// Requests the URL off the main thread, giving up after fTimeOut seconds
	void StartURL(final String sURL, float fTimeOut)
	{
		// Seconds to milliseconds, truncated: 5 gives 5000, while 0.0005 gives 0, which
		// HttpURLConnection treats as no timeout.
		final int iTimeOut = (int)(fTimeOut * 1000);
		new Thread(() ->
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection)new URL(sURL).openConnection();
				connection.setConnectTimeout(iTimeOut);
				// Connect and read each get the full time, so one call can last about twice
				// fTimeOut.
				connection.setReadTimeout(iTimeOut);
				// Sends the request and waits for the status line; the body is never read and the
				// code is not used.
				connection.getResponseCode();
				connection.disconnect();
			}
			catch(IOException e)
			{
				Log.w("ActivityPlay", "StartURL failed: " + sURL, e);
			}
		}).start();
	}
}
