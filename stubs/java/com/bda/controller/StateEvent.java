// Stand-in for the MOGA controller's SDK (a device): state 1 connection (1 connected, 0 not),
// state 4 version.
package com.bda.controller;

public class StateEvent
{
	final int m_State;
	final int m_Action;

	public StateEvent(int state, int action)
	{
		m_State = state;
		m_Action = action;
	}

	public int getState()
	{
		return m_State;
	}

	public int getAction()
	{
		return m_Action;
	}
}
