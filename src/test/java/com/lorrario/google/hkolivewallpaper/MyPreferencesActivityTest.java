/*
 * Robolectric tests of the settings activity. Each test opens MyPreferencesActivity with or
 * without the "purchased" flag in the HKO_LW store. It then checks the screen it builds, or clicks
 * rows as a user would and checks the stored values, toasts and started intents. The main looper
 * is idled after opening and after each click, so posted work has run before the asserts.
 */
package com.lorrario.google.hkolivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesActivityTest {

	/**
	 * The same store name and private mode that LiveWallpaper reads.
	 */
	private SharedPreferences hko() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("HKO_LW", Context.MODE_PRIVATE);
	}

	private MyPreferencesActivity open(boolean purchased) {
		// When false, the key stays absent, since each test gets a fresh application.
		if (purchased) hko().edit().putBoolean("purchased", true).commit();
		// setup runs the activity through create, start and resume before the looper is idled.
		MyPreferencesActivity activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// Clicks the preference's row in the screen's list, as a user's tap does.
	private void click(MyPreferencesActivity activity, String key) {
		ListView list = activity.getListView();
		Preference preference = activity.findPreference(key);
		// The row is found by identity; the screen's adapter lists preferences inside categories
		// as rows of their own, so nested keys are found too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == preference) {
				// The position doubles as the row id, and no view is passed.
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Thrown, for example, for "forceStrength" on the locked screen, which has no such row.
		throw new AssertionError(key + " is not on the screen");
	}

	private String boundTitle(MyPreferencesActivity activity, String key) {
		// Binds the preference to a real row view, so the title check also covers its custom
		// layout.
		return ((TextView) activity.findPreference(key).getView(null, activity.getListView()).findViewById(android.R.id.title)).getText().toString();
	}

	@Test
	public void openShowsWallpaperSettingsOnlyWhenPurchased() {
		MyPreferencesActivity locked = open(false);
		PreferenceScreen screen = locked.getPreferenceScreen();
		// The locked screen has two top-level entries; the unlocked one adds the "Wallpaper
		// settings" group in front.
		assertEquals(2, screen.getPreferenceCount());
		assertEquals("Example Studio apps", screen.getPreference(0).getTitle());
		assertEquals("Privacy Policy", screen.getPreference(1).getTitle());
		assertNull(locked.findPreference("forceStrength"));
		assertNull(locked.findPreference("onOffButton"));
		assertEquals(R.layout.lockedpreferences, locked.findPreference("moreAppsButton").getLayoutResource());
		assertEquals("More Apps:", boundTitle(locked, "moreAppsButton"));

		MyPreferencesActivity unlocked = open(true);
		screen = unlocked.getPreferenceScreen();
		assertEquals(3, screen.getPreferenceCount());
		assertEquals("Wallpaper settings", screen.getPreference(0).getTitle());
		assertNotNull(unlocked.findPreference("forceStrength"));
		assertNotNull(unlocked.findPreference("onOffButton"));
		assertEquals(R.layout.unlockedpreferences, unlocked.findPreference("moreAppsButton").getLayoutResource());
		assertEquals("More Apps:", boundTitle(unlocked, "moreAppsButton"));
	}

	@Test
	public void bubbleControlFlipsTheSwitch() {
		MyPreferencesActivity activity = open(true);
		click(activity, "onOffButton");
		// The default is the opposite of the expected value, so only a stored false passes; the
		// next check does the same with true.
		assertFalse(hko().getBoolean("isSwitchOn", true));
		assertEquals("Bubbles Disabled", ShadowToast.getTextOfLatestToast());
		click(activity, "onOffButton");
		assertTrue(hko().getBoolean("isSwitchOn", false));
		assertEquals("Bubbles Enabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bounceListStoresForceStrength() {
		MyPreferencesActivity activity = open(true);
		click(activity, "forceStrength");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Force strength level", shadowOf(dialog).getTitle());
		// The third entry, index 2, must store the value "3".
		dialog.getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity).getString("forceStrength", null));
	}

	@Test
	public void moreAppsOpensTheMarketSearch() {
		MyPreferencesActivity activity = open(false);
		click(activity, "moreAppsButton");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example Studio", intent.getDataString());
	}

	@Test
	public void privacyPolicyOpensTheBrowserInANewTask() {
		MyPreferencesActivity activity = open(false);
		click(activity, "privacyPolicy");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://examplestudio.example/mobile/PrivacyPolicy.php", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void queryFbDataWithoutLikeIdLeavesPurchasedUnset() {
		MyPreferencesActivity activity = open(false);
		assertFalse(activity.queryFbData("{\"data\":[{\"id\":\"1\"}]}"));
		// contains, not getBoolean, so even a stored false would fail.
		assertFalse(hko().contains("purchased"));
	}
}
