/*
 * Stand-in for Unity's player bridge (UnityPlayer.UnitySendMessage, Java to a Unity script),
 * which no registry serves. There is no Unity engine here: the messages are kept, in order,
 * so a test can read them.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
	private static final List<String[]> sMessages = new ArrayList<String[]>();

	public static synchronized void UnitySendMessage(String gameObject, String method, String msg)
	{
		sMessages.add(new String[] { gameObject, method, msg });
	}

	// for tests

	/** each entry is { gameObject, method, msg } */
	public static synchronized List<String[]> getMessages()
	{
		return new ArrayList<String[]>(sMessages);
	}

	public static synchronized void reset()
	{
		sMessages.clear();
	}
}
