/*
 * Stand-in for the afinal library's @ViewInject (not served by any registry): FinalActivity binds the
 * annotated field to the view with this id and, when click names a method, calls it on a click.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
