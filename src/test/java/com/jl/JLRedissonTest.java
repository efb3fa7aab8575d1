/*
 * Starts a Spring context with a Redisson client and uses annotated methods on the proxied
 * configuration bean to check three things: the aspect holds the lock during the call, it releases
 * the lock afterwards, and a try-lock call is rejected while another thread owns the key.
 */
package com.jl;

import static org.junit.Assert.*;

import java.util.concurrent.*;

import org.junit.Test;
import org.redisson.Redisson;
import org.redisson.api.*;
import org.springframework.context.annotation.*;

import com.jl.annotation.JLRedisson;
import com.jl.error.JLRedissonError;

public class JLRedissonTest {
	@Configuration
	@ComponentScan("com.jl")
	@EnableAspectJAutoProxy
	static class Config {
		@Bean
		RedissonClient redissonClient() {
			return Redisson.create();
		}

		@JLRedisson("jl")
		boolean held() {
			// Reads the outer class's static template, and is true only if the aspect locked jl on
			// this thread before the body ran.
			return template.getLock("jl").isHeldByCurrentThread();
		}

		@JLRedisson(value = "jl:try", type = JLRedisson.TRY_LOCK, waitTime = 0, message = "busy")
		String tryIt() {
			return "ran";
		}
	}

	static AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
	static JLRedissonTemplate template = context.getBean(JLRedissonTemplate.class);
	static Config locked = context.getBean(Config.class);
	/**
	 * With a single worker thread, the later unlock runs on the same thread that took the lock.
	 */
	static ExecutorService other = Executors.newSingleThreadExecutor();

	@Test
	public void annotatedMethodRunsUnderItsLock() {
		assertTrue(locked.held());
		assertFalse(template.getLock("jl").isLocked());
	}

	@Test
	public void heldKeyKeepsOtherThreadsOut() throws Exception {
		RLock rlock = template.getLock("jl:try");
		other.submit(() -> template.lock(rlock)).get();
		assertFalse(template.tryLock(rlock, 0));
		template.unlock(rlock);
		assertEquals("busy", assertThrows(JLRedissonError.class, locked::tryIt).getMessage());
		other.submit(() -> template.unlock(rlock)).get();
		assertEquals("ran", locked.tryIt());
		assertFalse(rlock.isLocked());
	}
}
