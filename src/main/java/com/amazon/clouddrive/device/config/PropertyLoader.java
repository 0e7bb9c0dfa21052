package com.amazon.clouddrive.device.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads properties files from the classpath.
 */
public final class PropertyLoader
{
	private PropertyLoader()
	{
	}

	/**
	 * Loads the named properties file from the classpath; a missing or unreadable file fails with
	 * an IllegalArgumentException that names it.
	 */
	public static Properties loadProperties(String name)
	{
		Properties properties = new Properties();
		try (InputStream in = PropertyLoader.class.getClassLoader().getResourceAsStream(name))
		{
			if (in == null)
			{
				throw new IllegalArgumentException("Properties file not found on the classpath: " + name);
			}
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Properties file could not be read: " + name, e);
		}
		return properties;
	}
}
