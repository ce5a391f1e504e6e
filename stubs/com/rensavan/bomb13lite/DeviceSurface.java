/*
 * Stand-in for a host part: the device's drawing surface behind a SurfaceView. Robolectric's own
 * holder hands out no canvas and never reports the surface, so this shadow's holder keeps the
 * callbacks for a test to raise as the system would (created, changed to a size, destroyed) and,
 * while the surface exists, hands out a canvas over a bitmap of that size, one per frame, at about
 * sixty frames a second. It holds no game logic. Register it with @Config(shadows = ...).
 */
package com.rensavan.bomb13lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowSurfaceView
{
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	public static class Holder implements SurfaceHolder
	{
		private static final long FRAME_MILLIS = 16;

		private final List<Callback> callbacks = new CopyOnWriteArrayList<Callback>();
		private volatile Bitmap bitmap;
		private volatile Canvas lastFrame;
		private volatile int frames;

		public void emitSurfaceCreated()
		{
			for (Callback callback : callbacks)
				callback.surfaceCreated(this);
		}

		public void emitSurfaceChanged(int width, int height)
		{
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (Callback callback : callbacks)
				callback.surfaceChanged(this, android.graphics.PixelFormat.RGBA_8888, width, height);
		}

		public void emitSurfaceDestroyed()
		{
			for (Callback callback : callbacks)
				callback.surfaceDestroyed(this);
			bitmap = null;
		}

		/** The last frame posted to the screen, or null before the first. */
		public Canvas lastFrame()
		{
			return lastFrame;
		}

		/** How many frames have been posted so far. */
		public int frames()
		{
			return frames;
		}

		@Override
		public Canvas lockCanvas()
		{
			Bitmap target = bitmap;
			if (target == null)
				return null;
			try
			{
				// The display takes a new frame once per refresh.
				Thread.sleep(FRAME_MILLIS);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
			return new Canvas(target);
		}

		@Override
		public Canvas lockCanvas(Rect dirty)
		{
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			lastFrame = canvas;
			frames++;
		}

		@Override
		public void addCallback(Callback callback)
		{
			// As on the device, a callback that is already registered is not added twice.
			if (!callbacks.contains(callback))
				callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback)
		{
			callbacks.remove(callback);
		}

		@Override
		public Rect getSurfaceFrame()
		{
			Bitmap target = bitmap;
			return target == null ? new Rect() : new Rect(0, 0, target.getWidth(), target.getHeight());
		}

		@Override
		public boolean isCreating()
		{
			return false;
		}

		@Override
		public Surface getSurface()
		{
			return null;
		}

		@Override
		public void setType(int type)
		{
		}

		@Override
		public void setFixedSize(int width, int height)
		{
		}

		@Override
		public void setSizeFromLayout()
		{
		}

		@Override
		public void setFormat(int format)
		{
		}

		@Override
		public void setKeepScreenOn(boolean screenOn)
		{
		}
	}
}
