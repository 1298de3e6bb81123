/*
 * Runs a Cocos2d-x game and sells items through the MM purchase SDK. onCreate sets up the SDK, the
 * iapListener and a main-thread Handler; it must run before Pay, because Pay posts to that
 * Handler. Pay stores the index in buttonTag and posts message 1. The Handler uses buttonTag to
 * choose an entry from goodID and calls purchase.order. Results come back through iapListener,
 * which calls returnNativeCalloback to hand them to native code on the GL thread.
 */
package cn.zaltelor.PopStarLosingStep2.MM;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Main extends Cocos2dxActivity {

	static {
        System.loadLibrary("");
	}

    private static final String APPID = "";
    private static final String APPKEY = "";
    private static final String LEASE_PAYCODE = "";

	public static Purchase   purchase;
	private  Context         context;
	private iapListener      mListener;
	
	public static Handler handle;
	/**
	 * Set by Pay and read later by the Handler and by getPaycode, so it holds the most recently
	 * requested index.
	 */
	static int buttonTag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		final StringBuilder softNameAndVersion = new StringBuilder(getResources().getString(R.string.app_name)).append(APPID).append(APPKEY).append(LEASE_PAYCODE);
		setTitle(softNameAndVersion.toString());
		
		context = this;
		// The listener is built before Purchase.init, which receives it and sends its callbacks to
		// it.
		IAPHandler iapHander = new IAPHandler(this);
		mListener= new iapListener(this,iapHander);
		purchase = Purchase.getInstance();
		handle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: {
					String[] goodID = { "", "", "",
							"", "", "", "", "", "",
							"", "",};
					// goodID has eleven entries, so buttonTag must be between 0 and 10; any other
					// value throws inside handleMessage, where nothing catches it.
					String sWaresid = String.format("", goodID[buttonTag]);
					
					boolean bCheckSMS = false;
					
					// Orders a quantity of 1 and passes the current time, formatted by
					// makeCpPrama, as the custom parameter.
					purchase.order(context, sWaresid, 1,makeCpPrama(), bCheckSMS, mListener);
					break;
				}
				default:
					break;
				}
			}
		};
			try {

				purchase.setAppInfo(APPID, APPKEY);

				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				purchase.init(context, mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	 private String makeCpPrama()
	    {
	        Date currentTime = new Date();
	        SimpleDateFormat formatter = new SimpleDateFormat("");
	        return formatter.format(currentTime);
	    }
	public static void Pay(int index) {
		try {
			// Until onCreate has run, handle is null, so the call throws; the exception is caught
			// and only printed.
			Message message = handle.obtainMessage();
			message.what = 1;
			message.arg1 = index;
			// The index is stored before the message is sent, so the Handler reads the right
			// value.
			buttonTag = index;
			handle.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// RGB565 colour with a 16-bit depth and 8-bit stencil buffer
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

    	return glSurfaceView;
    }

	private void initShow(String str) {
		Toast toast = Toast.makeText(context, "" + str, Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static native void returnPayResult(int lev, int flag);

	/** Passes a pay result to the native side on the GL thread. */
	public static void returnNativeCalloback(final int i, final int flag){
		// queueEvent moves the call onto the GL thread, where the native side runs.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			
			@Override
			public void run() {
				returnPayResult(i, flag);
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
	
	/**
	 * Get paycode for cocos2dx.
	 */
	public int getPaycode() {
		// Gives one less than the last index, so Pay(3) reports 2.
		return buttonTag - 1;
	}
}
