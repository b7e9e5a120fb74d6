/*
 * Type-level annotation whose values stay readable through reflection at run time; only appIcon
 * and customSplash have defaults, so every other element must be given wherever it is applied.
 */
package com.raldevex.pub.core.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Register {
    Class[] activitiesApp();
    Class[] activitiesPromote();

    /**
     * Icon resource of the app; {@code -1} when none is given.
     */
    int appIcon() default -1;

    int debugInit();
    int debugEach();
    boolean customSplash() default false;

    String buildType();
    Class clazz();
}
