// Stand-in for the MOGA controller's SDK (a device): the sticks, axes 0 x, 1 y, 11 z, 14 rz.
package com.bda.controller;

public class MotionEvent
{
	final float[] m_Axes = new float[15];

	public MotionEvent(float x, float y, float z, float rz)
	{
		m_Axes[0] = x;
		m_Axes[1] = y;
		m_Axes[11] = z;
		m_Axes[14] = rz;
	}

	public float getAxisValue(int axis)
	{
		return m_Axes[axis];
	}
}
