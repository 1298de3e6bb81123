package cn.zaltelor.PopStarLosingStep2.MM;

import android.content.Context;
import android.os.Handler;

/** Handler for the billing SDK's result messages (init 10000, billing 10001, query 10002). */
public class IAPHandler extends Handler {

	public IAPHandler(Context context) {
		super(context.getMainLooper());
	}
}
