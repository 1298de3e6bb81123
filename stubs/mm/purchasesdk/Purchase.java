// Stand-in for the in-app billing SDK (no billing service here): every order answers unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int BILLING_UNPAID = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String tradeInfo, boolean checkSms,
			OnPurchaseListener listener) {
		listener.onBillingFinish(BILLING_UNPAID, null);
	}

	public static String getReason(int code) {
		return "purchase status " + code;
	}
}
