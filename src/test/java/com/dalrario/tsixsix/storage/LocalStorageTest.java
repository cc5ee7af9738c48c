package com.dalrario.tsixsix.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

	@Test
	public void cameraTypeTopBitsSetStaticFlags() {
		// The flags are static and only ever set, so start from a clean state.
		LocalStorage.isCamera_Normal = false;
		LocalStorage.isCamera_Normal_V33 = false;
		LocalStorage.isCamera_Normal_V35 = false;
		LocalStorage.isCamera_Normal_V50 = false;
		Context context = RuntimeEnvironment.getApplication();

		new LocalStorage(context).saveCurCameraType(0x85);

		// 0x85 & 0xC0 == 0x80: a V50 camera, which also counts as V35.
		assertTrue(LocalStorage.isCamera_Normal_V50);
		assertTrue(LocalStorage.isCamera_Normal_V35);
		assertFalse(LocalStorage.isCamera_Normal_V33);
		assertFalse(LocalStorage.isCamera_Normal);
		assertEquals(0x85, new LocalStorage(context).getCurCameraType());
	}

	@Test
	public void savedValuesAreReadBackByANewInstance() {
		Context context = RuntimeEnvironment.getApplication();
		LocalStorage first = new LocalStorage(context);
		first.saveWifiChangeState(1);
		first.saveFWVersion("T98+ VER:0.0.6");
		first.saveCamera4KInitState(true);

		LocalStorage second = new LocalStorage(context);
		assertEquals(1, second.getWifiChangeState());
		assertEquals("T98+ VER:0.0.6", second.getFWVersion());
		assertTrue(second.isCamera4KInit());
	}
}
