/* Stand-in for the LitePal library (org.litepal, not served): the column annotation of a model
 * field. Only the attribute the app uses is declared. */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * The column gets a UNIQUE constraint: saving a second row with the same value fails.
     */
    boolean unique() default false;
}
