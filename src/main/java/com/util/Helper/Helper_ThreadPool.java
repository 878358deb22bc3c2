/*
 * Lazily builds one shared executor and hands tasks to it. ThreadPool_Init is synchronized and
 * checks for null again, so racing first calls still create a single pool.
 */
package com.util.Helper;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Helper_ThreadPool {
	private static int _CorePoolSize = 20;// 核心线程数
	private static int _MaxPoolSize = 80;  // 最大线程数
	public static ThreadPoolExecutor threadPool = null;
	public static synchronized Boolean ThreadPool_Init()
	{
		Boolean Result = false;
		try
		{
			// New tasks start core threads up to 20, then fill the 3-slot queue, then add threads
			// up to 80. Extra threads end after 3 idle seconds. When everything is full, the
			// oldest queued task is dropped to make room for the new one.
			if(threadPool == null)
			{	
				/**
				 * 1. corePoolSize - 池中所保存的线程数，包括空闲线程。
				 * 2. maximumPoolSize - 池中允许的最大线程数。
				 * 3. keepAliveTime - 当线程数大于核心时，此为终止前多余的空闲线程等待新任务的最长时间。
				 * 4. unit - keepAliveTime 参数的时间单位。
				 * 5. workQueue - 执行前用于保持任务的队列。此队列仅保持由 execute 方法提交的 Runnable 任务。
				 * 6. handler - 由于超出线程范围和队列容量而使执行被阻塞时所使用的处理程序 
				 */
				threadPool = new ThreadPoolExecutor(
							_CorePoolSize , 
							_MaxPoolSize , 
							3, 
							TimeUnit.SECONDS,
							new ArrayBlockingQueue<Runnable>(3),
							// 饱和策略：丢弃队列中最旧的任务
							new ThreadPoolExecutor.DiscardOldestPolicy());
			}
			
			// Also true when the pool already existed.
			Result = true;
		}
	
		catch(Exception E)
		{
			Result = false;
		}
		return Result;
	}
	
	public static void ThreadPool_StartSingle(  Runnable r )
	{
		// Any exception from init or execute is swallowed, so the caller gets no sign that the
		// task did not run.
		try
		{
			if( threadPool== null)
			{
				if( ThreadPool_Init() == true)
					{
					Log.d("Debug", "The thread pool is initialized successfully...");
					threadPool.execute(r);
					}
				else
					{
					Log.d("Debug", "Thread pool initialization failed...");
					}
			}
			else
			{
				threadPool.execute(r);
			}
			
		}
		catch(Exception E)
		{
			
		}
	
		
	}
}
