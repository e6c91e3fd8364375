/*
 * Robolectric tests that start ActivityPlay through PlayRun.Start, call onDrawFrame by hand in
 * place of a GL thread, and compare the lines the engine logged. An Engine() call before an action
 * discards earlier lines, so each assertion sees only what that action caused. Device input is
 * pushed through the controller's send.
 */
package eu.evrezo.racingultimatefree;

import static eu.evrezo.racingultimatefree.PlayRun.Engine;
import static eu.evrezo.racingultimatefree.PlayRun.GL;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import com.bda.controller.Controller;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Start, lifecycle and controller input. */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	ActivityController<ActivityPlay> m_Play;
	MyRenderer m_Renderer;
	Controller m_Device;

	@Before
	public void Start()
	{
		m_Play = PlayRun.Start();
		m_Renderer = m_Play.get().m_Renderer;
		// The same Controller that the renderer's myMoga holds, so send() reaches its listener.
		m_Device = m_Renderer.myMoga.mController;
	}

	@Test
	public void StartsFromTheLauncherAndRunsFrames()
	{
		ActivityPlay play = m_Play.get();
		assertFalse(ActivityPlay.bWaitOnCreate);
		assertSame(ActivityPlay.mGLView, play.m_Layout.getChildAt(0));
		assertSame(play.m_Layout, ((ViewGroup)play.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(View.VISIBLE, play.m_LoadingCover.getVisibility());
		m_Renderer.onDrawFrame(GL);
		m_Renderer.onDrawFrame(GL);
		// Two frames give two AndroidLoop lines; the BackFromJava value is the one a disconnect
		// gives in the last test.
		assertEquals(asList("AndroidOnSurfaceChanged 800 480", "AndroidInit 800 480 U S UserName", "AndroidReLoadAllTextures", "BackFromJava -400000", "AndroidLoop", "AndroidLoop"), Engine());
	}

	@Test
	@Config(qualifiers = "fr")
	public void StartsWhenTheLocaleHasNoCountry()
	{
		// With fr, a locale with no country, the fields that hold U S by default come out blank.
		assertEquals("AndroidInit 800 480     UserName", Engine().get(1));
	}

	@Test
	public void PauseAndResumeReReadTheController()
	{
		m_Device.send(new StateEvent(1, 1));
		Engine();
		// With no change while paused, resuming reports nothing.
		m_Play.pause().resume();
		assertEquals(asList(), Engine());
		m_Play.pause();
		m_Device.send(new StateEvent(1, 0));
		assertEquals(asList(), Engine());
		m_Play.resume();
		// The disconnect sent while paused is reported only on resume.
		assertEquals(asList("BackFromJava -400000"), Engine());
		m_Play.pause().stop().destroy();
		m_Device.send(new StateEvent(1, 1));
		// After destroy, device events reach nothing.
		assertEquals(asList(), Engine());
	}

	@Test
	public void ControllerInputReachesTheEngineEachFrame()
	{
		m_Device.send(new StateEvent(1, 1));
		m_Device.send(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X));
		m_Device.send(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		m_Device.send(new MotionEvent(0.5f, 0.25f, 0, 0));
		Engine();
		m_Renderer.onDrawFrame(GL);
		// On each frame every pad and pov slot is read: button X shows as pad 1 at 1 and dpad left
		// as pov 3 at 1. The y axis arrives negated, 0.25 sent and -0.25 logged.
		assertEquals(asList("AndroidSetGamePad 0 0", "AndroidSetGamePad 2 0", "AndroidSetGamePad 1 1", "AndroidSetGamePad 3 0",
			"AndroidSetGamePad 4 0", "AndroidSetGamePad 6 0", "AndroidSetGamePad 5 0", "AndroidSetGamePad 7 0", "AndroidSetGamePad 9 0",
			"AndroidSetGamePov 0 0", "AndroidSetGamePov 1 0", "AndroidSetGamePov 2 0", "AndroidSetGamePov 3 1",
			"AndroidAccelerometer 0.5 -0.25 1000", "AndroidLoop"), Engine());
	}

	@Test
	public void ConnectionIsHeardOnlyOnAChangeAndNothingIsSentWhileDisconnected()
	{
		Engine();
		m_Device.send(new StateEvent(1, 1));
		m_Device.send(new StateEvent(1, 1));
		m_Device.send(new StateEvent(1, 0));
		m_Device.send(new StateEvent(1, 0));
		m_Device.send(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		m_Renderer.onDrawFrame(GL);
		// A repeated state gives no second line, and a key pressed while disconnected adds no pad
		// lines to the frame.
		assertEquals(asList("BackFromJava -300000", "BackFromJava -400000", "AndroidLoop"), Engine());
	}
}
