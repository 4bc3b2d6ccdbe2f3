/*
 * Marks a screen's view field with colour strings that BaseActivity applies after the screen is
 * created. RUNTIME retention is what lets getAnnotation find it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Colours of a screen's view field, applied by BaseActivity: a = day background, c = night
 * background, b = text colour (none when empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface h {
    /**
     * Every value must parse with Color.parseColor, for example a #RRGGBB string, or applying it
     * throws.
     */
    String a();

    String b() default "";

    String c();
}
