/*
 * Stand-in for Unity's player activity (Unity's Android player), which no registry serves.
 * A plain Activity: there is no Unity engine here to show.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
