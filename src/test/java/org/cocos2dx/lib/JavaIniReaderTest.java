/*
 * Writes a temporary INI with a key before any section and the same key in two sections, then
 * checks that each value comes from its own section and that spaces around '=' are trimmed.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JavaIniReaderTest 
{
	@Test
	public void keepsSectionsApart() throws Exception 
	{
		File ini = File.createTempFile("Logview", ".ini");
		ini.deleteOnExit();
		Files.write(ini.toPath(), "port=1\n[other]\nport=2\n[configInfo]\nip = 127.0.0.1\nport=9801\n".getBytes());
		JavaIniReader reader = new JavaIniReader(ini.getPath());
		assertEquals("9801", reader.getValue("configInfo", "port"));
		assertEquals("127.0.0.1", reader.getValue("configInfo", "ip"));
		assertEquals("2", reader.getValue("other", "port"));
		// ip is set only in configInfo.
		assertNull(reader.getValue("other", "ip"));
	}
}
