package belnolin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;

import org.apache.commons.io.FileUtils;

public class BelnoLin {

	private static void writeStringToFile(String jammedCode, File jamFile) {
        
		// Written as UTF-8 to match how the sources were read.
		try (Writer writer = new BufferedWriter(new OutputStreamWriter(
	              new FileOutputStream(jamFile), "utf-8"))) {
			writer.write(jammedCode);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/*
	 * Takes the exported JAR path, finds out where the path to the folder the JAR is located in and returns the path in a File
	 * @param workingDirectory: The path to where the JAR is located in a File variable type
	 * @param jarName: The name of the exported JAR
	 * 
	 * @return the path of the folder the JAR is located in, in a File variable type
	 */
	private static File getFilesToJamPath(File workingDirectory, File jarName) {
		int jarNameLength = jarName.getPath().length();
		String safeDir = "";
		
		// The extra 1 drops the separator before the JAR name, e.g. "/home/u/tool.jar" (16) minus
		// "tool.jar" (8) minus 1 gives 7, so "/home/u".
		int futureSafeDirLength = workingDirectory.getPath().length() - jarNameLength - 1;
		
		for (int i = 0; i < futureSafeDirLength; i++) {
			safeDir += workingDirectory.getPath().charAt(i);
		}
		
		return new File(safeDir);
	}
	
	public static void main(String[] args) throws IOException, URISyntaxException {
		
		File jarName = new File(new File(BelnoLin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getName());
		File workingDirectory = new File(BelnoLin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String fileType = ".js";
		String fileName = "jammedscript.js";
		String jamFolder = "JammedScript";
		String fileseparator = FileSystems.getDefault().getSeparator();
		String jammedCode = "";
		
		FilenameFilter filter = new FilenameFilter() {
			
			@Override
	        public boolean accept(File dir, String name) {
				// Only the folder's top level is listed, so the output in the JammedScript
				// subfolder is never read back in.
				return name.endsWith(fileType);
			}
		};
		
		File folderOfFiles = getFilesToJamPath(workingDirectory, jarName);
		
		System.out.println(folderOfFiles.getPath());
		
		// Files are appended in the order listFiles returns them, which is not sorted.
		for (File file : folderOfFiles.listFiles(filter)) {
			String content;
			
			// A file that fails to read is skipped and the rest are still joined.
			try {
				content = FileUtils.readFileToString(file, "utf-8");
				jammedCode += "// Jamming from file: " + file.getName() + System.lineSeparator();
				jammedCode += content;
				jammedCode += System.lineSeparator();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		
		File pathToFile = new File(folderOfFiles + fileseparator + jamFolder);
		File jamFile = new File(pathToFile + fileseparator + fileName);
		
		if (!pathToFile.exists()) {
			pathToFile.mkdir();
		}
		
		// If the JammedScript path is not a directory, neither branch runs and nothing is written.
		if (jamFile.isFile() && pathToFile.isDirectory()) {
			
			System.out.println("Replacing existing " + fileName);
			jamFile.delete();
			File newJamFile = new File(pathToFile + fileseparator + fileName);
			newJamFile.createNewFile();
			writeStringToFile(jammedCode, newJamFile);
			
		} else if (!jamFile.isFile() && pathToFile.isDirectory()) {
			
			System.out.println("Creating new " + fileName);
			writeStringToFile(jammedCode, jamFile);
			
		} 
			
	}
}
