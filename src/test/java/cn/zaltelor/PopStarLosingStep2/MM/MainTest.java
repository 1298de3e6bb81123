/*
 * Launches the activity under Robolectric and checks start-up: the title equals the app name, the
 * engine's GL view is the first child of the content frame, and the billing listener has logged a
 * finished init with the OK code.
 */
package cn.zaltelor.PopStarLosingStep2.MM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startsWithTitleGameViewAndBillingInit() {
		// setup() runs create, start and resume, so the billing init has already answered by here.
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		assertEquals(main.getString(R.string.app_name), main.getTitle().toString());
		ViewGroup content = main.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(ShadowLog.getLogsForTag("IAPListener").stream()
				.anyMatch(log -> log.msg.equals("Init finish, status code = " + Purchase.INIT_OK)));
	}
}
