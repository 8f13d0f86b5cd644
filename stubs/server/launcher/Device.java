/*
 * Part of the start command (not a test): drives the app under Robolectric as a device would. It opens
 * screens, lets the main looper run while the background HTTP calls of the app finish, follows the
 * screens the app starts and reads the texts a user sees.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.tsz.afinal.FinalHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

public class Device {

	/** Opens the activity the intent names, runs it to resumed and lets its first requests finish. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(intent.toString(), e);
		}
	}

	public static Activity open(Class<? extends Activity> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Runs the main looper until no request of the app is in flight and nothing is due. */
	public static void settle() {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return FinalHttp.activeRequests() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
			}
		});
	}

	/** Runs the main looper, sleeping between rounds, until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.nanoTime() + 10_000_000_000L;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.nanoTime() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(5);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets app time pass (delayed messages run), then settles. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		settle();
	}

	/**
	 * Waits, letting up to maxMillis of app time pass, for the activity to start another screen,
	 * and returns that screen's intent (null if none).
	 */
	public static Intent nextStarted(Activity from, long maxMillis) {
		for (long waited = 0;; waited += 100) {
			settle();
			Intent intent = shadowOf(from).getNextStartedActivity();
			if (intent != null || waited >= maxMillis) {
				return intent;
			}
			advance(100);
		}
	}

	/** Opens the screen that the activity started next. */
	public static Activity follow(Activity from) {
		Intent intent = nextStarted(from, 5000);
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		return open(intent);
	}

	/** The texts a user sees on the activity's window, in layout order (a view laid out 0 px high shows none). */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE || (view.isLaidOut() && view.getHeight() == 0)) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append(text.toString().trim()).append(" | ");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
