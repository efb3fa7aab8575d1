/*
 * Wraps a RedissonClient, given through the constructor, so callers get a distributed lock by key
 * and then lock, try-lock or unlock it, with every time given in seconds.
 */
package com.jl;

import java.util.concurrent.TimeUnit;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Service;

@Service
public class JLRedissonTemplate {
	RedissonClient redissonClient;
	
	public RLock getLock(String key) {
		return this.redissonClient.getLock(key);
	}
	
	public void lock(RLock rlock){
		rlock.lock(); 
	}
	
	public void lock(RLock rlock,long loseTime) {
		rlock.lock(loseTime,TimeUnit.SECONDS); 
	}
	
	public boolean tryLock(RLock rlock,long waitTime) throws Exception{
		return rlock.tryLock( waitTime,TimeUnit.SECONDS);
	}
	
	public boolean tryLock(RLock rlock,long waitTime,long loseTime) throws Exception{
		return rlock.tryLock( waitTime,loseTime,TimeUnit.SECONDS);
	}
	
	public void unlock(RLock rlock) {
		// Unlocks only when the lock is taken and owned by this thread, so a lock whose lease
		// already ran out is skipped.
		if(rlock.isLocked() && rlock.isHeldByCurrentThread()) {
			rlock.unlock();
		}
	}
    public JLRedissonTemplate(final RedissonClient redissonClient) {
        this.redissonClient = redissonClient;
    }
}
