/*
 * Wraps one bounded LinkedBlockingQueue shared by producers and consumers. put and take wait on a
 * full or empty queue, while offer and poll return at once.
 */
package com.valmenia.common.sync;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ConsumerProducer<T> {

	private BlockingQueue<T> blockingQueue;
	private int  maxQueueSize;
	public ConsumerProducer(int maxQueueSize){
		// A size of 0 passes this check, but the LinkedBlockingQueue constructor then throws
		// IllegalArgumentException as well.
		if(maxQueueSize < 0){
			throw new IllegalArgumentException("maxQueueSize 不能为负数.");
		}
		this.maxQueueSize = maxQueueSize;
		blockingQueue = new LinkedBlockingQueue<T>(maxQueueSize);
	}
	
	BlockingQueue<T> getBlockingQueue(){
		return blockingQueue;
	}
	
	// 用阻塞方法将消息放到阻塞队列，如果队列满了，则会一直等待
	
	public void produceByPut(T object) throws InterruptedException{
		blockingQueue.put(object);
	}
	//非阻塞方法添加object。如果队列满了，则不会添加进去
	public void produceByOffer(T object){
		blockingQueue.offer(object);
	}
	public T consumeByTake() throws InterruptedException{
		return blockingQueue.take();
	}
	
	// 用非阻塞方法从阻塞队列中取数据，如果返回为null说明队列空了，即已经处理完所有元素了
	public  T consumeByPoll(){
		return blockingQueue.poll();
	}

	
}
