package com.zaldelix.zframework;

import android.content.Intent;

public interface ZOnActivityResultListener
{
	/**
	 * @return true when the result was handled (the chain stops)
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
