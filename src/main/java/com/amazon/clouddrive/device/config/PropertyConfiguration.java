/*
 * Builds the Configuration singleton from properties files. initialize loads the base file and
 * adds the test file when one is named. The constructor then copies every entry into the inherited
 * key-value map, in list order, so test values overwrite base values that share a key.
 */
package com.amazon.clouddrive.device.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public final class PropertyConfiguration extends Configuration
{
	
	private PropertyConfiguration()
	{
		
	}

	public PropertyConfiguration(List<Properties> propertyFiles)
	{
		for (Properties baseProperties: propertyFiles)
		{
			for (Map.Entry<Object, Object> property : baseProperties.entrySet())
			{
				// Keys and values are cast to String, so a Properties object holding other types
				// fails here with ClassCastException.
				this.mKeyValueMap.put((String)property.getKey(), (String)property.getValue());
			}
		}

		// Runs after every file is merged, so defaultMode reflects any test override.
		setDefaults();
	}

	/**
	 * Initialize configuration from the properties file
	 */
	public synchronized static void initialize()
	{
		initialize ("configuration.properties", null);
	}

	/**
	 * Initialize test configuration from the test properties file
	 */
	public synchronized static void initForTest()
	{
		initialize ("configuration.properties", "test.properties");
	}

	public synchronized static void initialize(String basePropertiesFile, String testPropertiesFile)
	{
		// Once an instance exists, later calls do nothing, so the first set of files wins.
		if (sInstance == null)
		{
			List<Properties> allProperties = new ArrayList<Properties>();

			final Properties baseProperties = PropertyLoader.loadProperties(basePropertiesFile);
			allProperties.add(baseProperties);

			if (StringUtils.isNotEmpty(testPropertiesFile))
			{
				final Properties testProperties = PropertyLoader.loadProperties(testPropertiesFile);
				allProperties.add(testProperties);
			}

			sInstance = new PropertyConfiguration(allProperties);
		}
	}
}
