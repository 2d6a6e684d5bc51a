package de.brivolia.ngop.android;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs every test in one process, where a device starts the app in a fresh one. Before each
 * test this removes what an earlier test left behind: the crash handler its start installed (it ends
 * the process), FileProvider's static cache of the earlier test's storage folders, ButterKnife's
 * click debounce, left off when the earlier test ended before its re-enabling post ran, the
 * event bus with the earlier test's screens still subscribed, and App's sync flags of a sync or save
 * that test left unfinished (a login's sync would be skipped as already running).
 */
public class FreshProcessState implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		Thread.setDefaultUncaughtExceptionHandler(null);
		App.turnOffSynchronizing();
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
			Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
			debounce.setAccessible(true);
			debounce.setBoolean(null, true);
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
