package com.dalrario.tsixsix.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalrario.tsixsix.sdk.global.app.ExitApp;
import com.dalrario.tsixsix.utils.PreferenceUtil;

import java.util.Locale;

/*
 * 基础界面：应用语言，退出管理
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Applies the language kept in the preferences before the subclass inflates its layout, and
	 * registers the screen with ExitApp.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and the subclass's setContentView, so the first layout is
		// inflated in the saved language; "en" is used until one is chosen.
		applyLanguage(PreferenceUtil.getString("language", "en"));
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ExitApp.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Switches the app to language (a code such as "en", "de" or "zh") and keeps the choice under
	 * the preference "language". Layouts already shown keep their text; the caller restarts its
	 * screen to show the new language.
	 */
	public void switchLanguage(String language) {
		PreferenceUtil.commitString("language", language);
		applyLanguage(language);
	}

	private void applyLanguage(String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		updateLocale(getResources(), locale);
		// The application's resources are updated too, so text read through the application
		// context follows the same language.
		updateLocale(getApplicationContext().getResources(), locale);
	}

	@SuppressWarnings("deprecation")
	private static void updateLocale(Resources resources, Locale locale) {
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
