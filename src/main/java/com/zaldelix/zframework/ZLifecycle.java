package com.zaldelix.zframework;

/**
 * Receives the pause/resume/destroy callbacks of ZView.
 */
public interface ZLifecycle
{
	public void zOnPause();

	public void zOnResume();

	public void zOnDestroy();
}
