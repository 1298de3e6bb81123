/*
 * Receives MM purchase SDK callbacks and passes each billing outcome to the game through Main. For
 * billing codes 810, 102, 104 and 1001, onBillingFinish reports Main.getPaycode() with flag 1; any
 * other code reports -1 and -1. The billing and query handlers build a summary string from the
 * non-blank fields of the result map and print it. The download and apply hooks do nothing.
 */
package cn.zaltelor.PopStarLosingStep2.MM;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class iapListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private Main context;

	public iapListener(Context context, IAPHandler iapHander) {
		// Throws ClassCastException if the Context passed in is not a Main.
		this.context = (Main)context;
		this.iapHandler = iapHander;
		
	}

	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		
		String result = "";
		iapHandler.obtainMessage(10001);
		switch (code) {				
		case 810:
		case 102:
		case 104:
		case 1001:
			// The map may be null, in which case no fields are added. Only fields that are
			// non-blank after trimming are appended, so a map holding OrderId "A1" and Paycode
			// "P2" adds the order ID label followed by A1, then ",Paycode:P2".
			if (arg1 != null) {
				String tmp = (String) arg1.get("LeftDay");
				if (tmp != null && tmp.trim().length() != 0) {
					result = result + "" + tmp;
				}
				tmp = (String) arg1.get("OrderId");
				if (tmp != null && tmp.trim().length() != 0) {
					result = result + ",OrderID \u951b\ufffd " + tmp;
				}
				tmp = (String) arg1.get("Paycode");
				if (tmp != null && tmp.trim().length() != 0) {
					result = result + ",Paycode:" + tmp;
				}
				tmp = (String) arg1.get("TradeID");
				if (tmp != null && tmp.trim().length() != 0) {
					result = result + ",tradeID:" + tmp;
				}
				
				tmp = (String) arg1.get("OrderType");
				if (tmp != null && tmp.trim().length() != 0) {
					result = result + ",ORDERTYPE:" + tmp;
				}				
			}

			// purchase succeeded: report the bought item to the native side
			Main.returnNativeCalloback(context.getPaycode(), 1);
			break;
		default:
			// purchase failed
			Main.returnNativeCalloback(-1, -1);
			break;			
		}
		System.out.println(result);
	
	}

	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		iapHandler.obtainMessage(10000);
	}

	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "";
		switch (code) {
		case 101:
			// Unlike the billing case, there is no null check here, so code 101 with a null map
			// throws a NullPointerException.
			String tmp = (String) arg1.get("LeftDay");
			if (tmp != null && tmp.trim().length() != 0) {
				result = result + "" + tmp;
			}
			tmp = (String) arg1.get("OrderId");
			if (tmp != null && tmp.trim().length() != 0) {
				result = result + ",OrderID \u951b\ufffd " + tmp;
			}
			tmp = (String) arg1.get("Paycode");
			if (tmp != null && tmp.trim().length() != 0) {
				result = result + ",Paycode:" + tmp;
			}
			break;		
		default:
			// For codes other than 101, the SDK's text for the code is used instead of the map
			// fields.
			result = result + Purchase.getReason(code);
			
			break;	
		}
		System.out.println(result);

	
	}

	public void onUnsubscribeFinish(int code) {
		String result = "";

		// The result is just the SDK's text for the status code.
		result = result + Purchase.getReason(code);
		
		System.out.println(result);
	}
	
    private static native void returnStrPayResult(String result, int i);
}
