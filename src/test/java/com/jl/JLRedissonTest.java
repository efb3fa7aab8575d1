package com.jl;

import static org.junit.Assert.*;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.redisson.Redisson;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.context.annotation.*;

public class JLRedissonTest {
	@Configuration
	@ComponentScan("com.jl")
	@EnableAspectJAutoProxy
	static class Config {
		@Bean
		RedissonClient redissonClient() {
			return Redisson.create();
		}
	}

	static AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
	static JLRedissonTemplate template = context.getBean(JLRedissonTemplate.class);
	static ExecutorService other = Executors.newSingleThreadExecutor();

	@Test
	public void lockKeepsOtherThreadsOut() throws Exception {
		RLock rlock = template.getLock("jl:template");
		template.lock(rlock);
		assertFalse(other.submit(() -> template.tryLock(template.getLock("jl:template"), 0)).get());
		other.submit(() -> template.unlock(rlock)).get();
		assertTrue(rlock.isHeldByCurrentThread());
		template.unlock(rlock);
		assertFalse(rlock.isLocked());
	}
}
