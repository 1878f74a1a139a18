package com.evvelin.NTParkure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.nt.common.NTJniHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTParkureTest {

	private static NTParkure start() {
		return Robolectric.buildActivity(NTParkure.class).setup().get();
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
}
