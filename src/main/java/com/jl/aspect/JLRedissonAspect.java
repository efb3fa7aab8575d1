/*
 * Wraps each method annotated with JLRedisson in a distributed lock keyed by the annotation's
 * value: TRY_LOCK waits up to waitTime and otherwise throws the annotation's message, any other
 * type blocks, and the lock is released however the method ends.
 */
package com.jl.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.*;
import org.redisson.api.RLock;
import org.springframework.stereotype.Component;

import com.jl.JLRedissonTemplate;
import com.jl.annotation.JLRedisson;
import com.jl.error.JLRedissonError;

@Aspect
@Component
public class JLRedissonAspect {
	JLRedissonTemplate jlRedissonTemplate;

	public JLRedissonAspect(JLRedissonTemplate jlRedissonTemplate) {
		this.jlRedissonTemplate = jlRedissonTemplate;
	}

	@Around("@annotation(jlRedisson)")
	public Object around(ProceedingJoinPoint point, JLRedisson jlRedisson) throws Throwable {
		RLock rlock = jlRedissonTemplate.getLock(jlRedisson.value());
		if(!JLRedisson.TRY_LOCK.equals(jlRedisson.type())) {
			jlRedissonTemplate.lock(rlock, jlRedisson.loseTime());
		} else if(!jlRedissonTemplate.tryLock(rlock, jlRedisson.waitTime(), jlRedisson.loseTime())) {
			throw new JLRedissonError(jlRedisson.message());
		}
		// Acquisition stays outside the try, so a failed tryLock never reaches unlock.
		try {
			return point.proceed();
		} finally {
			jlRedissonTemplate.unlock(rlock);
		}
	}
}
