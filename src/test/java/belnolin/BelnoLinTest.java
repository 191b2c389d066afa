/*
 * Tests that BelnoLin's main writes the .js files of the folder above its class directory into
 * JammedScript/jammedscript.js, each preceded by a header naming the file. The second test loads a
 * copy from a path with a space.
 */
package belnolin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class BelnoLinTest {

	/*
	 * Under Maven BelnoLin sits in target/classes, so main jams the .js files of target/
	 */
	@Test
	public void jamsOnlyTheJsFilesOnCreateAndOnReplace() throws Exception {
		File target = new File("target");
		FileUtils.deleteDirectory(new File(target, "JammedScript"));
		FileUtils.writeStringToFile(new File(target, "script.js"), "var a = \"\u00e9\";", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(target, "data.json"), "{}", StandardCharsets.UTF_8);
		// Only script.js appears, so data.json must be skipped; the é checks UTF-8 reading and
		// writing.
		String expected = "// Jamming from file: script.js" + System.lineSeparator() + "var a = \"\u00e9\";" + System.lineSeparator();
		
		// Two runs cover creating the output and replacing it; appending would fail the second
		// check.
		for (int run = 0; run < 2; run++) {
			BelnoLin.main(new String[0]);
			assertEquals(expected, FileUtils.readFileToString(new File(target, "JammedScript/jammedscript.js"), StandardCharsets.UTF_8));
		}
	}
	
	/*
	 * BelnoLin loaded from a folder whose path has a space must jam that folder, not its URL-encoded path
	 */
	@Test
	public void jamsTheFolderWhosePathHasASpace() throws Exception {
		File folder = new File("target/with space");
		FileUtils.deleteDirectory(folder);
		FileUtils.copyDirectory(new File("target/classes/belnolin"), new File(folder, "classes/belnolin"));
		FileUtils.writeStringToFile(new File(folder, "script.js"), "var b = 2;", StandardCharsets.UTF_8);
		URL commonsIo = FileUtils.class.getProtectionDomain().getCodeSource().getLocation();
		
		// With a null parent, commons-io must be listed explicitly to resolve.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { new File(folder, "classes").toURI().toURL(), commonsIo }, null)) {
			// The cast passes the empty array as one argument, not as varargs.
			loader.loadClass("belnolin.BelnoLin").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		}
		assertEquals("// Jamming from file: script.js" + System.lineSeparator() + "var b = 2;" + System.lineSeparator(),
				FileUtils.readFileToString(new File(folder, "JammedScript/jammedscript.js"), StandardCharsets.UTF_8));
	}
}
