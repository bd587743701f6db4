/*
 * Thread base whose final run calls runSafely and passes any Throwable, errors included, to
 * onError instead of letting it escape the thread.
 */
package com.mob.link2;

/**
 * 安全线程
 *
 */
public abstract class SafeThread extends Thread {

	public SafeThread(String name) {
		super(name);
	}

	public final void run() {
		try {
			runSafely();
		} catch (Throwable t) {
			onError(t);
		}
	}

	protected abstract void runSafely() throws Throwable;

	protected abstract void onError(Throwable t);
}
