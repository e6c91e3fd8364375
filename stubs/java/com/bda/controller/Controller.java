// Stand-in for the MOGA controller's SDK (a device): keeps the last event the device sent and
// passes it to the listener while the app is not paused. send() is the device's side.
package com.bda.controller;

import android.content.Context;
import android.os.Handler;

public class Controller
{
	final int[] m_States = new int[8];
	final int[] m_Keys = new int[256];
	MotionEvent m_Motion = new MotionEvent(0, 0, 0, 0);
	ControllerListener m_Listener = null;
	boolean m_bPaused = false;

	public static Controller getInstance(Context context)
	{
		return new Controller();
	}

	public void init()
	{
		java.util.Arrays.fill(m_Keys, KeyEvent.ACTION_UP);
	}

	public void setListener(ControllerListener listener, Handler handler)
	{
		m_Listener = listener;
	}

	public void onResume()
	{
		m_bPaused = false;
	}

	public void onPause()
	{
		m_bPaused = true;
	}

	public void exit()
	{
		m_Listener = null;
	}

	public int getState(int state)
	{
		return m_States[state];
	}

	public int getKeyCode(int keyCode)
	{
		return m_Keys[keyCode];
	}

	public float getAxisValue(int axis)
	{
		return m_Motion.getAxisValue(axis);
	}

	/** The device sends a KeyEvent, MotionEvent or StateEvent. */
	public void send(Object event)
	{
		boolean bDeliver = m_Listener != null && !m_bPaused;
		if(event instanceof KeyEvent)
		{
			KeyEvent e = (KeyEvent)event;
			m_Keys[e.getKeyCode()] = e.getAction();
			if(bDeliver) m_Listener.onKeyEvent(e);
		}
		else if(event instanceof MotionEvent)
		{
			m_Motion = (MotionEvent)event;
			if(bDeliver) m_Listener.onMotionEvent(m_Motion);
		}
		else
		{
			StateEvent e = (StateEvent)event;
			m_States[e.getState()] = e.getAction();
			if(bDeliver) m_Listener.onStateEvent(e);
		}
	}
}
