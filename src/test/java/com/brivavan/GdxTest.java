package com.brivavan;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Test helper: one LWJGL3 window (under Xvfb) per test JVM, running on its own thread.
 * {@link #gl(Callable)} runs code on the GL thread; {@link #start(ApplicationListener)} runs a whole program.
 * Surefire forks a JVM per test class, so each class may start its own application.
 */
public final class GdxTest {
	private static final CompletableFuture<Void> ready = new CompletableFuture<Void>();
	/**
	 * Only read and written under the class lock of start(). It is set before the thread starts,
	 * so a second call returns at once.
	 */
	private static boolean started;

	/** Starts the window with the given listener (once per JVM) and waits until its create() has run. */
	public static synchronized void start(final ApplicationListener listener) {
		// Later calls return here with any listener and keep the first application. The listener
		// passed to them is never used.
		if (started) {
			return;
		}
		started = true;
		// Lwjgl3Application's constructor runs the main loop and only returns when the window
		// closes, so it gets a thread of its own.
		Thread t = new Thread(new Runnable() {
			public void run() {
				Lwjgl3ApplicationConfiguration c = new Lwjgl3ApplicationConfiguration();
				c.setWindowedMode(800, 480);
				c.disableAudio(true);
				try {
					new Lwjgl3Application(new Delegate(listener), c);
				} catch (Throwable e) {
					ready.completeExceptionally(e);
				}
			}
		}, "gdx-test");
		// A daemon thread, so the open window does not keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		try {
			// Waits for Delegate.create(). A failure there or in the constructor is rethrown here,
			// wrapped.
			ready.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the callable on the GL thread (starting a blank window first if none runs) and returns its result. */
	public static <T> T gl(final Callable<T> task) {
		// Does nothing if a window already runs; otherwise it starts a blank one.
		start(new ApplicationAdapter() {
		});
		final CompletableFuture<T> f = new CompletableFuture<T>();
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					f.complete(task.call());
				} catch (Throwable e) {
					f.completeExceptionally(e);
				}
			}
		});
		try {
			// Unchecked failures of the task come through unchanged and checked ones are wrapped,
			// so assertion errors reach JUnit as they are.
			return f.get(120, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			Throwable c = e.getCause();
			if (c instanceof RuntimeException) throw (RuntimeException) c;
			if (c instanceof Error) throw (Error) c;
			throw new RuntimeException(c);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Forwards every call to the wrapped listener, and completes ready once its create() has
	 * returned or thrown.
	 */
	private static final class Delegate implements ApplicationListener {
		private final ApplicationListener l;
		Delegate(ApplicationListener l) { this.l = l; }
		public void create() {
			try {
				l.create();
				ready.complete(null);
			} catch (Throwable e) {
				ready.completeExceptionally(e);
			}
		}
		public void resize(int w, int h) { l.resize(w, h); }
		public void render() { l.render(); }
		public void pause() { l.pause(); }
		public void resume() { l.resume(); }
		public void dispose() { l.dispose(); }
	}
}
