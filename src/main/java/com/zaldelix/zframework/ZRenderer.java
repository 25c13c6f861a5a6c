package com.zaldelix.zframework;

import android.hardware.SensorEvent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer: drawing, input and lifecycle are forwarded to the native engine.
 */
public class ZRenderer implements GLSurfaceView.Renderer
{
	public ZJNIManager jniManager;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		nativeInit();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		nativeRender();
	}

	public void onSensorChanged(SensorEvent event)
	{
		nativeAccelerometer(event.values[0], event.values[1], event.values[2]);
	}

	/**
	 * Passes the action, the index of the pointer it concerns, and every pointer's id and position.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		int count = event.getPointerCount();
		int[] ids = new int[count];
		float[] xs = new float[count];
		float[] ys = new float[count];
		for (int i = 0; i < count; i++)
		{
			ids[i] = event.getPointerId(i);
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		nativeTouch(event.getActionMasked(), event.getActionIndex(), ids, xs, ys);
		return true;
	}

	public native void nativeInit();

	public native void nativeResize(int width, int height);

	public native void nativeRender();

	public native void nativeAccelerometer(float x, float y, float z);

	public native void nativeTouch(int action, int actionIndex, int[] ids, float[] xs, float[] ys);

	public native void nativeMenuPressed();

	/**
	 * @return false when the engine does not handle back: the activity finishes
	 */
	public native boolean nativeBackPressed();

	public native void nativeOnPause();

	public native void nativeOnResume();

	public native void nativeOnDestroy();

	public native void nativeSaveState(Bundle outState);

	public native void nativeRestoreState(Bundle savedInstanceState);
}
