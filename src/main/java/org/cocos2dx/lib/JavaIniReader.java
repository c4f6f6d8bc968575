/*
 * Loads every section of an INI file into its own Properties in the constructor, so getValue is
 * only a lookup in memory; lines before the first header and lines that are neither a header nor a
 * key line are skipped.
 */
package org.cocos2dx.lib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads an INI file: "[section]" lines, each followed by its "key=value" lines.
 */
public class JavaIniReader 
{
	private HashMap<String, Properties> sections = new HashMap<String, Properties>();

	public JavaIniReader(String filename) throws IOException 
	{
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		try 
		{
			Properties current = null;
			String line;
			while ((line = reader.readLine()) != null) 
			{
				line = line.trim();
				// eq > 0 needs an '=' after at least one character, so "=x" and lines with no '='
				// are dropped.
				int eq = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) 
				{
					current = new Properties();
					// A repeated section name replaces the earlier section's keys with a new empty
					// set.
					sections.put(line.substring(1, line.length() - 1).trim(), current);
				} 
				else if (current != null && eq > 0) 
				{
					current.setProperty(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} 
		finally 
		{
			reader.close();
		}
	}

	public String getValue(String section, String name) 
	{
		Properties p = sections.get(section);
		return p == null ? null : p.getProperty(name);
	}
}
