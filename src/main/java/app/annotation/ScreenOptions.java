/*
 * Class-level screen settings that are readable through reflection at runtime and inherited by
 * subclasses. By default hasOptionMenu is false and the title is empty.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ScreenOptions {
    boolean hasOptionMenu() default false;
    String title() default "";
}
