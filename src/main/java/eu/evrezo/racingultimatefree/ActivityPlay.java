package eu.evrezo.racingultimatefree;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Hosts the engine: the GL view with MyRenderer, the controller, and what the engine asks of
 * Android through mHandler.
 */
public class ActivityPlay extends Activity
{
	public static Handler mHandler = null;
	public static GLSurfaceView mGLView = null;
	public static boolean bWaitOnCreate = false;

	MyRenderer m_Renderer = null;
	FrameLayout m_Layout = null;
	View m_LoadingCover = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		bWaitOnCreate = true;
		super.onCreate(savedInstanceState);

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
		mGLView.setRenderer(m_Renderer);

		// Covers the game until the engine calls EndInit
		m_LoadingCover = new View(this);
		m_LoadingCover.setBackgroundColor(Color.BLACK);

		m_Layout = new FrameLayout(this);
		m_Layout.addView(mGLView);
		m_Layout.addView(m_LoadingCover);
		setContentView(m_Layout);

		bWaitOnCreate = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		m_Renderer.myMoga.Resume();
	}

	@Override
	protected void onPause()
	{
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
		switch(what)
		{
		}
	}
}
