/*
 * Shared start-up for the tests, plus a Play test that can be run alone to print a short session.
 * Start launches the activity the manifest names for the launcher, then gives it the surface
 * callbacks that a GL thread would have made. Engine reads and clears what the engine logged.
 */
package eu.evrezo.racingultimatefree;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: `mvn test -Dtest=PlayRun` launches the game as the launcher would, plays the GL
 * thread (Robolectric runs none) for a surface change and a few frames, pauses, destroys, and
 * prints what the engine got.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRun
{
	/**
	 * Every GL10 call returns null; a GL10 method with a primitive return type would make the
	 * proxy throw NullPointerException.
	 */
	static final GL10 GL = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	/** Starts the launcher's activity and gives it an 800 by 480 surface. */
	static ActivityController<ActivityPlay> Start()
	{
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("eu.evrezo.racingultimatefree");
		// If no activity in the package takes MAIN and LAUNCHER, info is null and the next line
		// throws, so start-up fails here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		ActivityController<ActivityPlay> controller = Robolectric.buildActivity(ActivityPlay.class, launch).setup();
		// Robolectric runs no GL thread, so the surface callbacks are made here, before any frame.
		controller.get().m_Renderer.onSurfaceCreated(GL, null);
		controller.get().m_Renderer.onSurfaceChanged(GL, 800, 480);
		return controller;
	}

	/** What the engine got since the last call, a line a call. */
	static List<String> Engine()
	{
		List<String> lines = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("DG"))
		{
			lines.add(item.msg);
		}
		// Clears the logs of every tag, so the next call returns only newer lines.
		ShadowLog.clear();
		return lines;
	}

	@Test
	public void Play()
	{
		ActivityController<ActivityPlay> controller = Start();
		for(int i = 0; i < 3; i++)
		{
			controller.get().m_Renderer.onDrawFrame(GL);
		}
		controller.pause().stop().destroy();
		for(String line : Engine())
		{
			System.out.println("DG: " + line);
		}
	}
}
