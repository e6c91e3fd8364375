/*
 * Drives the native game engine from a GLSurfaceView. It loads the native libraries, calls
 * AndroidInit once and AndroidLoop on each frame, and holds Java methods that post requests to
 * ActivityPlay.mHandler. onSurfaceChanged resizes the viewport, initialises on the first call,
 * reloads textures and re-reports the controller connection before it sets bReadyToRender.
 * onDrawFrame runs a frame only after that, and requests the next render itself, which keeps the
 * render-when-dirty loop going.
 */
package eu.evrezo.racingultimatefree;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Wrapper for native library
class MyRenderer implements GLSurfaceView.Renderer 
{
	Activity mActivity;
	
	/**
	 * Runs once when the class is first used, before any native method here can be called. DGLIB
	 * loads before DG.
	 */
	static
	{
        System.loadLibrary("DGLIB");
        System.loadLibrary("DG");
    }
	
	/**
	 * Creates the controller wrapper but does not call its Init().
	 */
	MyRenderer (Activity myActivity)
	{
		mActivity = myActivity;
		bInitialized = false;
		bReadyToRender = false;
		myMoga = new MogaActivity();
	}
	
     /**
      * Cleared at the start of every surface change and set at its end, so onDrawFrame skips
      * AndroidLoop while a resize is under way.
      */
     public boolean bReadyToRender = false;
     
     
     private boolean bInitialized = false; // Game init
     
     /**
      * Static and left at 320x240 until the first onSurfaceChanged overwrites them.
      */
     public static int width = 320;
     public static int height = 240;
     
     /**
      * This method and the ones below only post a message to ActivityPlay.mHandler and return
      * before the work is done (Exit finishes the activity itself). The what codes and Bundle keys
      * must match that handler.
      */
     public void InitAD(int inBottom) 
     {
 		Message m = ActivityPlay.mHandler.obtainMessage();
	    m.what = 7;
	    Bundle b = new Bundle();
	    b.putInt("bBottom", inBottom);
	    	 
	    m.setData(b);
	    ActivityPlay.mHandler.sendMessage(m);
 	}
     
     /**
      * Code 8 is sent with no Bundle, so its handler needs no data.
      */
     public void FreeAD() 
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 8;
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void InitInterAD() 
     {
 		Message m = ActivityPlay.mHandler.obtainMessage();
	    m.what = 9;
	    ActivityPlay.mHandler.sendMessage(m);
 	}
     
     public void FreeInterAD() 
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 10;
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     /**
      * The handler for code 16 must read both keys, "inApp_ID" and "bInAppInfo".
      */
     public void InAppPurchaseRequestProductData(String inAppID, int inInfo)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 16;
    	 Bundle b = new Bundle();
    	 b.putString("inApp_ID", inAppID);
    	 b.putInt("bInAppInfo", inInfo);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void InAppPurchaseRequestPayment(String inAppID)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 17;
    	 Bundle b = new Bundle();
    	 b.putString("inApp_ID", inAppID);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void EndInit()
     {
    	Message m = ActivityPlay.mHandler.obtainMessage();
 	    m.what = 18;
 	    ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void OpenURL(String inURL)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 5;
    	 Bundle b = new Bundle();
    	 b.putString("URLToOpen", inURL);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void ShowDialog(String inTitle, String inMsg)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 2;
    	 Bundle b = new Bundle();
    	 b.putString("title", inTitle);
    	 b.putString("message", inMsg);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void DeleteFile(String inName)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 4;
    	 Bundle b = new Bundle();
    	 b.putString("filename", inName);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }

     public void PlayMusic(String inName)
     {
     	Message m = ActivityPlay.mHandler.obtainMessage();
     	m.what = 1;
     	Bundle b = new Bundle();
     	b.putString("music", inName);
     	m.setData(b);
     	ActivityPlay.mHandler.sendMessage(m);
     }

     public void StopMusic()
     {
     	Message m = ActivityPlay.mHandler.obtainMessage();
     	m.what = 14;
     	ActivityPlay.mHandler.sendMessage(m);
     }

     public void SetMusicVolume(float inVolume)
     {
     	Message m = ActivityPlay.mHandler.obtainMessage();
     	m.what = 13;
     	Bundle b = new Bundle();
     	b.putFloat("vol", inVolume);
     	m.setData(b);
     	ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void PlayVideo(String inName)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 11;
    	 Bundle b = new Bundle();
    	 b.putString("video", inName);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }

     public void StopVideo()
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 12;
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     public void StartURL(String inName, float inTimeOut)
     {
    	 Message m = ActivityPlay.mHandler.obtainMessage();
    	 m.what = 6;
    	 Bundle b = new Bundle();
    	 b.putString("URLToStart", inName);
    	 b.putFloat("timeout", inTimeOut);
    	 m.setData(b);
    	 ActivityPlay.mHandler.sendMessage(m);
     }
     
     /**
      * Unlike the methods above, this finishes mActivity directly instead of posting a message.
      */
     public void Exit()
     {
         mActivity.finish();
     }
     
     /**
      * Returns a fixed string, which is what AndroidInit receives as the user name.
      */
     public String getUserName()
     {
    	return "UserName";
     }

     // Life cycle
     public void onSurfaceCreated(GL10 gl, EGLConfig config) 
     {
         
     }
   
     /**
      * The order matters: the size is stored first, so the first call's AndroidInit sees the new
      * width and height.
      */
     public void onSurfaceChanged(GL10 gl, int w, int h) 
     {
    	bReadyToRender = false;
    	
    	 
         gl.glViewport(0, 0, w, h);
         
         width = w;
         height = h;
         
         // In WHEN_DIRTY mode a frame is drawn only on request, so the requestRender in
         // onDrawFrame is what keeps frames coming.
         ActivityPlay.mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
         
         AndroidOnSurfaceChanged(w, h);
         
         CheckInitAndTextures();
         
         // The connection state is reposted after every surface change, whether it changed or not,
         // using the same codes as MogaActivity.
         if(myMoga != null)
         {
        	 if(myMoga.m_Connected)
        	 {
        		 myMoga.BackFromJava(-300000);
        	 }
        	 else
        	 {
        		 myMoga.BackFromJava(-400000);
        	 }
         }
         
         bReadyToRender = true;
    }
   
    public void CheckInitAndTextures()
    {
        // AndroidInit runs only once. The country code is padded with spaces, so a locale with no
        // country passes two spaces.
        if(!bInitialized)
        {
        	// For example, country "FR" gives "FR  ", so 'F' and 'R' are passed.
        	String country = mActivity.getResources().getConfiguration().locale.getCountry() + "  ";
        	AndroidInit(width, height, country.charAt(0), country.charAt(1), getUserName());
        	
        	bInitialized = true;
        }
        // Runs on every surface change, not only the first.
        AndroidReLoadAllTextures();
    }
   
    public MogaActivity myMoga = null;
    
    /**
     * If any of these checks fails, requestRender is not called. No further frame is then drawn
     * until a render is requested elsewhere.
     */
    public void onDrawFrame(GL10 gl) 
    {
    	if(!ActivityPlay.bWaitOnCreate)
    	{
    		 if(gl != null)
        	 {
        		 if(bInitialized)
        		 {
        			 if(bReadyToRender)
        			 {
                		 // Update runs before AndroidLoop, so the frame uses the pad state current
                		 // at this moment.
                		 if(myMoga.m_Connected)
                		 {
                			 myMoga.Update();
                		 }
                          
                		 AndroidLoop();
                          
                         ActivityPlay.mGLView.requestRender();
        			 }
        		 }
        	 }
		}
     }
   
    /**
     * Implemented in the native libraries, which the static block loads before any instance
     * exists.
     */
    public native void AndroidOnSurfaceChanged(int width, int height);
    public native void AndroidInit(int width, int height, char cLanguage1, char cLanguage2, String userName);
    public native int AndroidLoop();
    public native void AndroidReLoadAllTextures();
    public native void AndroidInAppPurchase(String inAppID, boolean bPaid);
}
