package com.dalrario.tsixsix.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

	/** The capability flags are static: later screens' tests start without them. */
	@After
	public void tearDown() {
		// The chained assignment clears all three flags at once.
		LocalStorage.isCamera_Speaker = LocalStorage.isCamera_Bl_Adj = LocalStorage.isCamera_4K2K = false;
	}

	@Test
	public void cameraTypeBitsSetStaticFlags() {
		// The flags are static and only ever set, so start from a clean state.
		LocalStorage.isCamera_Normal = false;
		LocalStorage.isCamera_Normal_V33 = false;
		LocalStorage.isCamera_Normal_V35 = false;
		LocalStorage.isCamera_Normal_V50 = false;
		LocalStorage.isCamera_Speaker = LocalStorage.isCamera_Bl_Adj = LocalStorage.isCamera_4K2K = false;
		Context context = RuntimeEnvironment.getApplication();

		// 0x85 is 1000 0101 in binary: the two high bits pick the model and the low bits the
		// capabilities.
		new LocalStorage(context).saveCurCameraType(0x85);

		// 0x85 & 0xC0 == 0x80: a V50 camera, which also counts as V35.
		assertTrue(LocalStorage.isCamera_Normal_V50);
		assertTrue(LocalStorage.isCamera_Normal_V35);
		assertFalse(LocalStorage.isCamera_Normal_V33);
		assertFalse(LocalStorage.isCamera_Normal);
		// The low bits 0x01 and 0x04: it has a speaker and 4K2K, but no backlight adjustment.
		assertTrue(LocalStorage.isCamera_Speaker && LocalStorage.isCamera_4K2K);
		assertFalse(LocalStorage.isCamera_Bl_Adj);
		// A new instance returns the raw value that was saved, not only the flags derived from it.
		assertEquals(0x85, new LocalStorage(context).getCurCameraType());
	}

	@Test
	public void savedValuesAreReadBackByANewInstance() {
		Context context = RuntimeEnvironment.getApplication();
		LocalStorage first = new LocalStorage(context);
		first.saveWifiChangeState(1);
		first.saveFWVersion("T98+ VER:0.0.6");
		first.saveCamera4KInitState(true);

		// The values are stored by the context, not in the first instance, so a second instance
		// reads the same data.
		LocalStorage second = new LocalStorage(context);
		assertEquals(1, second.getWifiChangeState());
		assertEquals("T98+ VER:0.0.6", second.getFWVersion());
		assertTrue(second.isCamera4KInit());
	}
}
