/*
 * Calls MyRenderer's request methods, which post to ActivityPlay.mHandler, then runs the main
 * looper with Idle so the handler has acted before each assertion. Most checks look at
 * ActivityPlay's fields or at Robolectric shadows; the store tests read the engine's lines through
 * PlayRun.Engine. Several tests queue two requests before one Idle, so the handler runs them in
 * order.
 */
package eu.evrezo.racingultimatefree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import billing.Store;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** What the engine asks through MyRenderer, run as ActivityPlay's handler gets it. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest
{
	ActivityPlay m_Play;
	MyRenderer m_Renderer;

	@Before
	public void Start()
	{
		m_Play = PlayRun.Start().get();
		m_Renderer = m_Play.m_Renderer;
		for(String sName : new String[] { "race.ogg", "menu.ogg" })
		{
			// A 60000 ms duration and no preparation delay, so these two names prepare at once.
			// missing.ogg has no entry, and the test below expects PlayMusic to drop it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sName), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	static void Idle()
	{
		// Runs every message queued on the main looper, including those posted during the run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void PlaysMusicLoopingAtTheVolumeAndStops()
	{
		m_Renderer.PlayMusic("race.ogg");
		Idle();
		MediaPlayer music = m_Play.m_Music;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		m_Renderer.SetMusicVolume(0.5f);
		Idle();
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0);
		m_Renderer.StopMusic();
		Idle();
		// END is the state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertNull(m_Play.m_Music);
	}

	@Test
	public void MusicTakesTheEarlierVolumeReplacesTheLastAndSkipsAnUnreadableName()
	{
		m_Renderer.SetMusicVolume(0.25f);
		m_Renderer.PlayMusic("race.ogg");
		Idle();
		MediaPlayer first = m_Play.m_Music;
		// The volume set before any track existed reaches the new player.
		assertEquals(0.25f, shadowOf(first).getRightVolume(), 0);
		m_Renderer.PlayMusic("menu.ogg");
		Idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = m_Play.m_Music;
		assertTrue(second.isPlaying());
		m_Renderer.PlayMusic("missing.ogg");
		Idle();
		// The failed name has also stopped the track that was playing before it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
		assertNull(m_Play.m_Music);
	}

	@Test
	public void PlaysAVideoOverTheGameAndStopsIt()
	{
		m_Renderer.PlayVideo("intro.mp4");
		Idle();
		ShadowVideoView video = shadowOf(m_Play.m_Video);
		assertEquals("intro.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// The video is the top child, above the loading cover.
		assertEquals(m_Play.m_Layout.getChildCount() - 1, m_Play.m_Layout.indexOfChild(m_Play.m_Video));
		m_Renderer.StopVideo();
		Idle();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(View.GONE, m_Play.m_Video.getVisibility());
	}

	@Test
	public void ShowsADialog()
	{
		m_Renderer.ShowDialog("Race", "Lap record");
		Idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Race", shadowOf(dialog).getTitle().toString());
		assertEquals("Lap record", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void DeletesTheAppsFileAndPassesOverAMissingOne() throws Exception
	{
		m_Play.openFileOutput("save.dat", 0).close();
		File file = m_Play.getFileStreamPath("save.dat");
		assertTrue(file.exists());
		m_Renderer.DeleteFile("save.dat");
		// A missing name must not stop the queued requests.
		m_Renderer.DeleteFile("none.dat");
		Idle();
		assertFalse(file.exists());
	}

	@Test
	public void OpensAPage()
	{
		m_Renderer.OpenURL("http://example.org/news");
		Idle();
		Intent intent = shadowOf(m_Play).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/news", intent.getDataString());
	}

	@Test
	public void CallsAURL() throws Exception
	{
		BlockingQueue<String> requests = new ArrayBlockingQueue<String>(1);
		// Port 0 takes any free port, which is read back when building the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange ->
		{
			requests.add(exchange.getRequestURI().toString());
			// A length of -1 sends headers with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try
		{
			m_Renderer.StartURL("http://127.0.0.1:" + server.getAddress().getPort() + "/score?time=61", 5);
			Idle();
			// The request runs on its own thread, which Idle does not wait for, so the queue
			// blocks for up to 10 seconds.
			assertEquals("/score?time=61", requests.poll(10, TimeUnit.SECONDS));
		}
		finally
		{
			server.stop(0);
		}
	}

	/**
	 * Counts the AdView children, checking that each has the given vertical gravity and shows AD.
	 */
	int Banners(int iGravity)
	{
		int iCount = 0;
		for(int i = 0; i < m_Play.m_Layout.getChildCount(); i++)
		{
			View child = m_Play.m_Layout.getChildAt(i);
			if(child instanceof AdView)
			{
				assertEquals(iGravity | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams)child.getLayoutParams()).gravity);
				assertEquals("AD", ((AdView)child).getText().toString());
				iCount++;
			}
		}
		return iCount;
	}

	@Test
	public void PutsOneBannerAtTheBottomOrTheTopAndFreesIt()
	{
		m_Renderer.InitAD(1);
		// The second call is ignored while a banner exists.
		m_Renderer.InitAD(1);
		Idle();
		assertEquals(1, Banners(Gravity.BOTTOM));
		m_Renderer.FreeAD();
		Idle();
		assertEquals(0, Banners(0));
		m_Renderer.InitAD(0);
		Idle();
		assertEquals(1, Banners(Gravity.TOP));
	}

	@Test
	public void ShowsAnInterstitialOnceLoadedUnlessFreedFirst()
	{
		m_Renderer.InitInterAD();
		Idle();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		ShadowLog.clear();
		m_Renderer.InitInterAD();
		// Both requests run before the InterstitialAd's posted load callback, and the test expects
		// nothing shown.
		m_Renderer.FreeInterAD();
		Idle();
		assertEquals(0, ShadowLog.getLogsForTag("Ads").size());
		m_Renderer.InitInterAD();
		Idle();
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void ProductDataGoesToTheEngineUnpaid()
	{
		PlayRun.Engine();
		m_Renderer.InAppPurchaseRequestProductData("car.pack", 1);
		Idle();
		assertEquals(asList("AndroidInAppPurchase car.pack 0"), PlayRun.Engine());
	}

	@Test
	public void PaymentIsNotTakenByTheStore()
	{
		PlayRun.Engine();
		m_Renderer.InAppPurchaseRequestPayment("car.pack");
		Idle();
		assertEquals(asList("AndroidInAppPurchase car.pack 0"), PlayRun.Engine());
	}

	@Test
	public void APaidProductGoesToTheEnginePaidAndAnotherStaysUnpaid()
	{
		Store.setPaid("track.pack");
		PlayRun.Engine();
		m_Renderer.InAppPurchaseRequestProductData("track.pack", 1);
		m_Renderer.InAppPurchaseRequestPayment("car.pack");
		Idle();
		// Each product is reported by its own paid state, in the order of the requests.
		assertEquals(asList("AndroidInAppPurchase track.pack 1", "AndroidInAppPurchase car.pack 0"), PlayRun.Engine());
	}

	@Test
	public void EndInitRemovesTheLoadingCover()
	{
		m_Renderer.EndInit();
		Idle();
		assertNull(m_Play.m_LoadingCover.getParent());
	}

	@Test
	public void ExitFinishesTheActivity()
	{
		// There is no Idle here: the activity is expected to be finishing as soon as Exit returns.
		m_Renderer.Exit();
		assertTrue(m_Play.isFinishing());
	}
}
