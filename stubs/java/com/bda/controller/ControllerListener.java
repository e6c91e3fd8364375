// Stand-in for the MOGA controller's SDK (a device): what the controller calls back.
package com.bda.controller;

public interface ControllerListener
{
	void onKeyEvent(KeyEvent event);
	void onMotionEvent(MotionEvent event);
	void onStateEvent(StateEvent event);
}
