/*
 * Declares an empty marker annotation that is kept only in source and dropped at compilation.
 */
package net.zendebex.LuooFM.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppId {
}
