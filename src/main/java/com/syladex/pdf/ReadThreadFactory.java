/*
 * Makes daemon threads named rework-pdf-read, which do not keep the process alive.
 */
package com.syladex.pdf;

import java.util.concurrent.ThreadFactory;

public final class ReadThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(final Runnable runnable) {
		final Thread thread = new Thread(runnable, "rework-pdf-read");
		thread.setDaemon(true);
		return thread;
	}
}
