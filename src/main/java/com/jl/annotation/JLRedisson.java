package com.jl.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JLRedisson {
	/**
	 * Values allowed for type(); they choose between blocking lock and timed tryLock.
	 */
	public static final String LOCK ="lock";
	public static final String TRY_LOCK ="tryLock";
	/**
	 * lock key
	 */
	String value();
	// lock type: LOCK or TRY_LOCK
	String type() default LOCK;
	// waitTime /s
	int waitTime() default 10;
	// loseTime /s
	int loseTime() default 10;
	// prompt message
	String message() default "";
}
