/*
 * The start command (stubs/start runs it; not a test): starts the backend stand-in and runs the app
 * under Robolectric from IndexActivity through the splash to HomeActivity, printing each screen it
 * reaches. With -Dscreen=<Activity> (a name in com.renmevex.dha.activity or a full class name) it
 * opens that screen instead.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;

import com.renmevex.dha.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		BackendServer.start();
		String screen = System.getProperty("screen", "");
		if (screen.length() == 0) {
			Activity activity = Device.open(IndexActivity.class);
			print(activity);
			print(Device.follow(activity));
		} else {
			String name = screen.contains(".") ? screen : "com.renmevex.dha.activity." + screen;
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
			print(Device.open(intent));
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		System.out.println(Device.texts(activity));
	}
}
