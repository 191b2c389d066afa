package belnolin;

import static org.junit.Assert.assertEquals;

import java.io.File;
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
		FileUtils.writeStringToFile(new File(target, "script.js"), "var a = 1;", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(target, "data.json"), "{}", StandardCharsets.UTF_8);
		String expected = "// Jamming from file: script.js" + System.lineSeparator() + "var a = 1;" + System.lineSeparator();
		
		for (int run = 0; run < 2; run++) {
			BelnoLin.main(new String[0]);
			assertEquals(expected, FileUtils.readFileToString(new File(target, "JammedScript/jammedscript.js"), StandardCharsets.UTF_8));
		}
	}
}
