/*
 * Mirrors a game controller, reached through com.bda.controller, into plain fields and forwards
 * them to native code. Input reaches the fields in two ways: the DGControllerListener callbacks
 * update them as events arrive, and Resume() polls the controller to refresh them all at once.
 * Update() then pushes the stored values into the engine through the native setters, and changes
 * in connection are reported through BackFromJava. Init() must run first, because Resume(),
 * Pause() and UnInit() call methods on mController without a null check.
 */
package eu.evrezo.racingultimatefree;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

public class MogaActivity 
{
	
	/**
	 * Stays null until Init(), and every lifecycle method dereferences it.
	 */
	Controller mController = null;
	/**
	 * The single listener registered in Init(). Its callbacks write the same fields that Resume()
	 * polls.
	 */
	final DGControllerListener mListener = new DGControllerListener();
	/**
	 * Last known connection state. Each new report is compared with it, so BackFromJava fires only
	 * when the state changes, not on every repeated connected or disconnected report.
	 */
	boolean m_Connected = false;
	/**
	 * Set from state 4, either polled in Resume() or taken from an onStateEvent.
	 */
	int m_ControllerVersion = 0;
	
	/**
	 * Each button flag is true from an ACTION_DOWN until the next ACTION_UP. Any other action
	 * leaves the flag as it was.
	 */
	boolean m_ButA = false;
	boolean m_ButB= false;
	boolean m_ButX= false;
	boolean m_ButY= false;
	boolean m_ButL1= false;
	boolean m_ButR1= false;
	boolean m_ButL2= false;
	boolean m_ButR2= false;
	boolean m_ButStart= false;
    /**
     * D-pad directions are kept separately, so two can be true at once, for example up and right
     * together.
     */
    boolean m_PovTop= false;
	boolean m_PovRight= false;
	boolean m_PovBottom= false;
	boolean m_PovLeft= false;
	  
	/**
	 * Latest stick axis values, overwritten together on each motion event or Resume(). Update()
	 * forwards only X and Y.
	 */
	float m_AxisX = 0;
	float m_AxisY= 0;
	float m_AxisZ= 0;
	float m_AxisRZ= 0;
	
	/**
	 * Gets the controller for the activity, initialises it and registers mListener. This must
	 * happen before any other method here is called.
	 */
	public void Init(ActivityPlay ActivityRef)
	{
		mController = Controller.getInstance(ActivityRef);
		mController.init();
		mController.setListener(mListener, null);
	}
	
	public void Resume()
	{
		// Forwarded to the controller before any state is polled below.
		mController.onResume();
		// state 1: connection
		switch (mController.getState(1)) 
        {
          case 1: // connected
          {
            // Same rule as onStateEvent. BackFromJava(-300000) is sent only on a move from
            // disconnected to connected. A state value other than 0 or 1 leaves m_Connected
            // unchanged.
            if(!m_Connected)
        	{
        		BackFromJava(-300000);
        	}
        	m_Connected = true;
          	break;
          }
          case 0: // disconnected
          {
        	// BackFromJava(-400000) is sent only when the flag was previously true.
        	if(m_Connected)
        	{
        		BackFromJava(-400000);
        	}
        	m_Connected = false;
            break;
          }	    
     	}
		// state 4: current product version
		m_ControllerVersion = mController.getState(4);
		
		// Each getKeyCode poll returns the key's current action. Only ACTION_DOWN and ACTION_UP
		// change a flag, so any other value keeps the previous one. The same pattern repeats for
		// every button and d-pad direction below.
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_A))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButA = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButA = false;
				break;
			}
		}
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_B))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButB = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButB = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_X))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButX = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButX = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_Y))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButY = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButY = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_L1))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButL1 = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButL1 = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_R1))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButR1 = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButR1 = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_L2))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButL2 = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButL2 = false;
				break;
			}
		}
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_R2))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButR2 = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButR2 = false;
				break;
			}
		}
		switch(mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_START))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_ButStart = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_ButStart = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_DPAD_UP))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_PovTop = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_PovTop = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_DPAD_DOWN))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_PovBottom = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_PovBottom = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_DPAD_LEFT))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_PovLeft = true;
				
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_PovLeft = false;
				break;
			}
		}
		
		switch(mController.getKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT))
		{
			case KeyEvent.ACTION_DOWN:
			{
				m_PovRight = true;
				break;
			}
			
			case KeyEvent.ACTION_UP:
			{
				m_PovRight = false;
				break;
			}
		}
		// The axes are polled as well, so the stick values match the controller after a resume
		// even if no motion event arrives.
		m_AxisX = mController.getAxisValue(MotionEvent.AXIS_X);
		m_AxisY = mController.getAxisValue(MotionEvent.AXIS_Y);
		m_AxisZ = mController.getAxisValue(MotionEvent.AXIS_Z);
		m_AxisRZ = mController.getAxisValue(MotionEvent.AXIS_RZ);
	}

	/**
	 * Resume() must follow before the fields are current again, since Resume() is where they are
	 * re-polled.
	 */
	public void Pause()
	{
		mController.onPause();
	}
	
	/**
	 * Releases the controller obtained in Init().
	 */
	public void UnInit()
	{
		mController.exit();
	}
	
	/**
	 * Every stored flag is sent on each call, pressed or not, so the engine sees releases as well
	 * as presses. The button ids do not follow field order: A 0, X 1, B 2, Y 3, L1 4, L2 5, R1 6,
	 * R2 7, Start 9. The stick's Y is negated and z is fixed at 1000, so an axis Y of -0.5 reaches
	 * the engine as 0.5.
	 */
	public void Update()
	{
		AndroidSetGamePad(0, m_ButA);
		AndroidSetGamePad(2, m_ButB);
		AndroidSetGamePad(1, m_ButX);
		AndroidSetGamePad(3, m_ButY);
		AndroidSetGamePad(4, m_ButL1);
		AndroidSetGamePad(6, m_ButR1);
		AndroidSetGamePad(5, m_ButL2);
		AndroidSetGamePad(7, m_ButR2);
		AndroidSetGamePad(9, m_ButStart);
		
		// POV ids run clockwise from up: top 0, right 1, bottom 2, left 3.
		AndroidSetGamePov(0, m_PovTop);
		AndroidSetGamePov(1, m_PovRight);
		AndroidSetGamePov(2, m_PovBottom);
		AndroidSetGamePov(3, m_PovLeft);
		
		// Stick is passed to the engine as accelerometer input
		AndroidAccelerometer(m_AxisX, -m_AxisY, 1000);
	}
	
	/**
	 * These are implemented in native code. Calling one before a library that provides it is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native void AndroidAccelerometer(float x, float y, float z);
	public native void AndroidSetGamePov(int POVType, boolean bTouch);
	public native void AndroidSetGamePad(int ButtonID, boolean bTouch);
	/**
	 * Every caller shown ignores the returned int.
	 */
	public native int BackFromJava(int EventID);

	/**
	 * Each callback sets only the fields for the event it carries.
	 */
	class DGControllerListener implements ControllerListener 
	{
	    @Override
	    public void onKeyEvent(KeyEvent event) 
	    {
	    	// The outer switch picks the field by key code and the inner switch picks the value by
	    	// action. Key codes not listed here are ignored, and so is any action other than DOWN
	    	// or UP.
	    	switch (event.getKeyCode()) 
	    	{
	           case KeyEvent.KEYCODE_BUTTON_A:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButA = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButA = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	   
	           case KeyEvent.KEYCODE_BUTTON_B:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButB = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButB = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_X:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButX = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButX = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_Y:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButY = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButY = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_L1:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButL1 = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButL1 = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_R1:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButR1 = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButR1 = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_L2:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButL2 = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButL2 = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_R2:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButR2 = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButR2 = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_BUTTON_START:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_ButStart = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_ButStart = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	           
	           case KeyEvent.KEYCODE_DPAD_UP:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_PovTop = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_PovTop = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_DPAD_DOWN:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_PovBottom = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_PovBottom = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }

	           case KeyEvent.KEYCODE_DPAD_LEFT:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_PovLeft = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_PovLeft = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }
	              
	           case KeyEvent.KEYCODE_DPAD_RIGHT:
	           {
	        	   switch (event.getAction()) 
	        	   {
	        	   	case KeyEvent.ACTION_DOWN:
	        	   	{
	        	   		m_PovRight = true;
	        	   		break;
	        	   	}
	        	   	case KeyEvent.ACTION_UP:
	        	   	{
	        	   		m_PovRight = false;
	        	   		break;
	        	   	}
	        	   }
	           	   break;
	           }

	        }
	    }

	    /**
	     * All four axes are replaced from each motion event, so the last event always wins.
	     */
	    @Override
	    public void onMotionEvent(MotionEvent event){
	    	m_AxisX = event.getAxisValue(MotionEvent.AXIS_X);
	    	m_AxisY = event.getAxisValue(MotionEvent.AXIS_Y);
	    	m_AxisZ = event.getAxisValue(MotionEvent.AXIS_Z);
	    	m_AxisRZ = event.getAxisValue(MotionEvent.AXIS_RZ);
	    }

	    @Override
	    public void onStateEvent(StateEvent event) 
	    {
	      // Only state types 1 and 4 are handled, and any other state is ignored.
	      switch (event.getState()) 
	      {
		        case 1: // connection
		        {
		          	switch (event.getAction()) 
		        	{
			          case 1: // connected
			          {
			        	// Repeated connected reports only keep the flag true.
			        	// BackFromJava(-300000) goes out just once per transition.
			        	if(!m_Connected)
			        	{
			        		BackFromJava(-300000);
			        	}
			        	m_Connected = true;
			          	break;
			          }
			          case 0: // disconnected
			          {
			        	// Likewise, BackFromJava(-400000) goes out only on the transition from
			        	// connected.
			        	if(m_Connected)
			        	{
			        		BackFromJava(-400000);
			        	}
			        	m_Connected = false;
			            break;
			          }	    
		          }
		          break;
		        }
		        case 4: // current product version
		        {
		        	// For state 4 the event's action value itself is stored as the version number.
		        	m_ControllerVersion =  event.getAction();
		            break;
		        }
	      }
	  }
	}
}
