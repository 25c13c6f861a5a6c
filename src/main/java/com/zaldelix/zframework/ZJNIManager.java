package com.zaldelix.zframework;

import java.util.HashMap;
import java.util.Map;

/**
 * Name -> object registry of the Java services native code uses.
 */
public class ZJNIManager
{
	private final Map<String, Object> objects = new HashMap<String, Object>();

	public void put(String name, Object object)
	{
		objects.put(name, object);
	}

	public Object get(String name)
	{
		return objects.get(name);
	}
}
