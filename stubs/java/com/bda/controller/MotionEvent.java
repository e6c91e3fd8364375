// Stand-in for the MOGA controller's SDK (a device): the sticks' x, y, z and rz axes.
package com.bda.controller;

public class MotionEvent
{
	public static final int AXIS_X = android.view.MotionEvent.AXIS_X;
	public static final int AXIS_Y = android.view.MotionEvent.AXIS_Y;
	public static final int AXIS_Z = android.view.MotionEvent.AXIS_Z;
	public static final int AXIS_RZ = android.view.MotionEvent.AXIS_RZ;

	final float[] m_Axes = new float[15];

	public MotionEvent(float x, float y, float z, float rz)
	{
		m_Axes[AXIS_X] = x;
		m_Axes[AXIS_Y] = y;
		m_Axes[AXIS_Z] = z;
		m_Axes[AXIS_RZ] = rz;
	}

	public float getAxisValue(int axis)
	{
		return m_Axes[axis];
	}
}
