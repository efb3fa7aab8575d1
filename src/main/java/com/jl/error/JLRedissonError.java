/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.jl.error;

public class JLRedissonError extends RuntimeException{
	public JLRedissonError(String message)
	{
		super(message);
	}
}
