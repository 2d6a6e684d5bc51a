package de.brivolia.ngop.android.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.brivolia.ngop.android.CustomExceptionHandler;

/**
 * Launcher. Installs the CustomExceptionHandler, which restarts this screen after a crash, and
 * hands on to the login screen, which forwards to the Aufträge when a login is stored.
 */
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
