/*
 * Stand-in for the afinal library's FinalActivity (not served by any registry): after each
 * setContentView it fills the @ViewInject fields of the activity and wires their click methods.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(final Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != FinalActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(activity, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (view != null && inject.click().length() > 0) {
					view.setOnClickListener(new ClickMethod(activity, inject.click()));
				}
			}
		}
	}

	private static class ClickMethod implements View.OnClickListener {
		private final Object target;
		private final String name;

		ClickMethod(Object target, String name) {
			this.target = target;
			this.name = name;
		}

		/** Calls the named method; a click method the activity does not have is logged and passed over. */
		@Override
		public void onClick(View v) {
			try {
				Method method = findMethod(target.getClass(), name);
				method.setAccessible(true);
				method.invoke(target, v);
			} catch (NoSuchMethodException e) {
				Log.w("FinalActivity", "no click method " + name + " in " + target.getClass().getName());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(name, e);
			}
		}

		private static Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
			for (; c != null; c = c.getSuperclass()) {
				try {
					return c.getDeclaredMethod(name, View.class);
				} catch (NoSuchMethodException e) {
					// look in the superclass
				}
			}
			throw new NoSuchMethodException(name);
		}
	}
}
