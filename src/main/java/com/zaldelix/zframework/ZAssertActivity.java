/*
 * Shows the static assertionText in a scrolling TextView. The text is read only once, in onCreate,
 * so it must be set before the activity starts, and later changes are not shown.
 */
package com.zaldelix.zframework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the assertion log collected by ZActivities.showAssert.
 */
public class ZAssertActivity extends Activity
{
	public static String assertionText = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		TextView text = new TextView(this);
		text.setText(assertionText);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
