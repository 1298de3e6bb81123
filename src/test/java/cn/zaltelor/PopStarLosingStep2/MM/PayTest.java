/*
 * Drives the static Pay entry point and the billing listener under Robolectric. Main's native
 * returnPayResult is replaced by a shadow that records each "level,flag" pair, and standard output
 * is captured so the printed order summaries can be checked. Each test launches a fresh activity
 * and swaps System.out for a buffer, which is restored afterwards.
 */
package cn.zaltelor.PopStarLosingStep2.MM;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowMain.class)
public class PayTest {

	/** The native game: records the pay results that reach it. */
	@Implements(Main.class)
	public static class ShadowMain extends ShadowActivity {
		/**
		 * Static so the shadow's static method can reach it; it outlives each test, hence the
		 * clear in launch().
		 */
		static final List<String> results = new ArrayList<>();

		@Implementation
		protected static void returnPayResult(int lev, int flag) {
			results.add(lev + "," + flag);
		}
	}

	/** A billing answer that only tests give: the order is paid. */
	static class PaidPurchase extends Purchase {
		HashMap<String, String> fields;

		@Override
		public void order(Context context, String payCode, int count, String tradeInfo, boolean checkSms,
				OnPurchaseListener listener) {
			// Answers code 102 with the prepared map, which the test expects to count as paid.
			listener.onBillingFinish(102, fields);
		}
	}

	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Main main;

	@Before
	public void launch() {
		ShadowMain.results.clear();
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Redirected only after setup, so output printed while launching is not captured.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@After
	public void restoreOut() {
		System.setOut(STDOUT);
	}

	private static void pay(int index) {
		Main.Pay(index);
		// Runs whatever is queued on the main looper, so a result that is delivered by a posted
		// message reaches the shadow before the assertions run.
		ShadowLooper.idleMainLooper();
	}

	private String printed() {
		String text = out.toString(StandardCharsets.UTF_8);
		// Resetting makes each call return only what was printed since the previous call.
		out.reset();
		return text;
	}

	private static HashMap<String, String> fields(String orderType) {
		HashMap<String, String> fields = new HashMap<>();
		fields.put("LeftDay", "30");
		fields.put("OrderId", "o1");
		fields.put("Paycode", "p1");
		fields.put("TradeID", "t1");
		fields.put("OrderType", orderType);
		return fields;
	}

	@Test
	public void unpaidOrderReportsFailureToNativeGame() {
		pay(1);
		pay(10);
		// Both a low and a high index give -1,-1 when the order comes back unpaid.
		assertEquals(List.of("-1,-1", "-1,-1"), ShadowMain.results);
	}

	@Test
	public void paidOrderReportsPaycodeAndSummary() {
		PaidPurchase paid = new PaidPurchase();
		Main.purchase = paid;
		paid.fields = fields(" ");
		pay(5);
		assertEquals("30,OrderID \u951b\ufffd o1,Paycode:p1,tradeID:t1\n", printed());

		paid.fields = null;
		pay(3);
		// Pay(5) is expected to report level 4 and Pay(3) level 2, each with flag 1, and a null
		// result map still counts as paid.
		assertEquals(List.of("4,1", "2,1"), ShadowMain.results);
	}

	@Test
	public void queryReportsSummaryOrReason() {
		iapListener listener = new iapListener(main, new IAPHandler(main));
		listener.onQueryFinish(101, fields("1"));
		assertEquals("30,OrderID \u951b\ufffd o1,Paycode:p1\n", printed());
		listener.onQueryFinish(Purchase.BILLING_UNPAID, null);
		assertEquals(Purchase.getReason(Purchase.BILLING_UNPAID) + "\n", printed());
	}

	@Test
	public void unsubscribeReportsReason() {
		new iapListener(main, new IAPHandler(main)).onUnsubscribeFinish(Purchase.BILLING_UNPAID);
		assertEquals(Purchase.getReason(Purchase.BILLING_UNPAID) + "\n", printed());
	}
}
