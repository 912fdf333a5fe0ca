/*
 * Runs Main.main with captured standard output and checks the printed text: the usage line without
 * arguments, the missing-file message, and, once c:\temp\test.doc exists, the ---UPS--- marker
 * without Done!.
 */
package prisaria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {
	private String run(String... args){
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(args);
		} finally {
			// Restored in finally so later tests print normally even if main throws.
			System.setOut(out);
		}
		return buffer.toString();
	}
	
	@Test
	public void noArgumentsPrintsUsage(){
		assertTrue(run().contains("Please provide address domain username password"));
	}
	
	@Test
	public void missingInputFileIsReported(){
		assertTrue(run("127.0.0.1", "DOMAIN", "user", "password").contains("c:\\temp\\test.doc file does not exist"));
	}
	
	@Test
	public void unreachableHostEndsInUps() throws Exception{
		File f = new File("c:\\temp\\test.doc");
		// Creates the input file so the run gets past the file check; deleted afterwards so other
		// tests still see it missing.
		f.createNewFile();
		try {
			String printed = run("127.0.0.1", "DOMAIN", "user", "password");
			assertTrue(printed.contains("---UPS---"));
			assertFalse(printed.contains("Done!"));
		} finally {
			f.delete();
		}
	}
}
