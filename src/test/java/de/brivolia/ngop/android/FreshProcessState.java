package de.brivolia.ngop.android;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs every test in one process, where a device starts the app in a fresh one. Before each
 * test this removes what an earlier test left behind: the crash handler its start installed (it ends
 * the process) and FileProvider's static cache of the earlier test's storage folders.
 */
public class FreshProcessState implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
