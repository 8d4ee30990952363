// Stands in for xUtils 2's com.lidroid.xutils.db.annotation.NoAutoIncrement (written from the callers).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The id field takes the value the entity carries instead of an auto-incremented one.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {}
