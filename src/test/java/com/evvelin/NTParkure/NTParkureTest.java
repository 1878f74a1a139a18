/*
 * Drives NTParkure through Robolectric and checks what it does for the native game. The checks
 * cover the content view and purchase manager set up at start, pay results logged under the
 * hellocpp tag, the more-games and exit flows, the settings getters and the rank list handling.
 * Each test builds a fresh activity with start(). Calls that post work to the main thread are
 * followed by idle() before anything is checked.
 */
package com.evvelin.NTParkure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.SMSPurchaseManager;
import com.nt.common.NTJniHelper;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NTParkureTest {

	/**
	 * setup() runs the lifecycle from create through resume, so onCreate and everything it starts
	 * has already run when the activity is returned.
	 */
	private static NTParkure start() {
		return Robolectric.buildActivity(NTParkure.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// what the native stand-in was told last, as "name index payCode"
	private static String lastNativeReport() {
		// If nothing was logged under the tag, get(size - 1) throws, so a missing report fails the
		// test instead of being compared.
		List<LogItem> reports = ShadowLog.getLogsForTag("hellocpp");
		return reports.get(reports.size() - 1).msg;
	}

	@Test
	public void startShowsTheGameAndCreatesThePurchaseManager() {
		NTParkure activity = start();
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(NTParkure.mPurchaseManager != null);
		assertEquals(activity, NTJniHelper.mActivity);
	}

	@Test
	public void buyDiamondsIsAnsweredUnpaid() {
		start();
		// Billing answers unpaid here, so the expected report pairs index 3 with the zero-padded
		// code 003.
		NTParkure.buyZuanshi(3);
		idle();
		assertEquals("nativePayFail 3 003", lastNativeReport());
	}

	@Test
	public void payCodeRules() {
		start();
		// Index 9 is expected to be reported as index 1 with code 001, and the unknown code 999
		// below also maps to index 1.
		NTParkure.buyZuanshi(9);
		idle();
		assertEquals("nativePayFail 1 001", lastNativeReport());
		// There is no idle() here: the report is expected in the log as soon as the callback
		// returns.
		SMSPurchaseManager.smsPurchaseCallBackC(true, "999", "");
		assertEquals("nativePaySucc 1 999", lastNativeReport());
	}

	@Test
	public void purchaseResultReachesTheNativeGame() {
		start();
		SMSPurchaseManager.smsPurchaseCallBackC(true, "002", "");
		assertEquals("nativePaySucc 2 002", lastNativeReport());
		SMSPurchaseManager.smsPurchaseCallBackC(false, "002", "");
		assertEquals("nativePayFail 2 002", lastNativeReport());
	}

	@Test
	public void moreGamesShowsThePage() {
		start();
		NTParkure.showMore();
		idle();
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitCancelKeepsTheGameAndConfirmEndsIt() {
		NTParkure activity = start();
		NTParkure.showExit();
		idle();
		// Cancel runs onCancelExit, which must leave the activity running. Only the positive
		// button's onConfirmExit is expected to finish it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		NTParkure.showExit();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsForTheNativeGame() {
		start();
		assertEquals(1, NTParkure.getMusicEnabled());
		assertEquals(0, NTParkure.getChannelCode());
		assertEquals(1, NTParkure.isShowMore());
	}

	@Test
	public void startKeepsTheOldRankListAndEnqueuesItsDownload() throws Exception {
		// rank.plist has to exist before start so that the test can check it was renamed to
		// rank2.plist.
		File dir = new File(Environment.getExternalStorageDirectory(), "ntparkure");
		dir.mkdirs();
		new File(dir, "rank.plist").createNewFile();
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is forced to 28 through reflection and restored in finally, because the changed
		// static field would otherwise carry over into later tests in the same process.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			NTParkure activity = start();
			ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
			// Polls up to 100 times at 50 ms each, about 5 seconds in all, because the request may
			// only arrive after start has returned.
			for (int i = 0; i < 100 && downloads.getRequestCount() == 0; i++) {
				Thread.sleep(50);
			}
			assertEquals(1, downloads.getRequestCount());
			assertTrue(new File(dir, "rank2.plist").exists());
			assertFalse(new File(dir, "rank.plist").exists());
			DownloadManager.Request request = downloads.getRequest(0);
			assertEquals(Uri.parse("http://download.example/tuijian/rank.plist"), shadowOf(request).getUri());
			assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory("ntparkure"), "rank.plist")),
					shadowOf(request).getDestination());
			assertEquals("NTParkure排行下载", shadowOf(request).getTitle());
			assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
