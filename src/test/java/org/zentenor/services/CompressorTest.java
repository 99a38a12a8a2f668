/*
 * Checks Compressor.compress on a two-file list and on an archive path it cannot create. Each test
 * builds its inputs in its own TemporaryFolder, so the tests share no files.
 */
package org.zentenor.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompressorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void compressesEachFileAsOneEntry() throws Exception {
		Vector<File> files = new Vector<File>();
		files.add(folder.newFile("a.txt"));
		files.add(folder.newFile("b.epl"));
		Files.write(files.get(0).toPath(), "first".getBytes(StandardCharsets.UTF_8));
		// This content holds newline and carriage-return bytes, so the byte-for-byte check below
		// also shows that entries keep their line endings.
		Files.write(files.get(1).toPath(), "\nN\n\rP1\n".getBytes(StandardCharsets.UTF_8));
		File archive = new File(folder.getRoot(), "out.zip");

		assertNotNull(new Compressor().compress(archive, files));
		try (ZipFile zip = new ZipFile(archive)) {
			assertEquals(2, zip.size());
			for (File file : files) {
				// Entries are looked up by the file's bare name, so this lookup only succeeds if
				// the archive stores each entry without a directory prefix.
				ZipEntry entry = zip.getEntry(file.getName());
				byte[] bytes = new byte[(int) entry.getSize()];
				// readFully fills the whole array or throws, so an entry shorter than its stated
				// size fails the test.
				new DataInputStream(zip.getInputStream(entry)).readFully(bytes);
				assertArrayEquals(Files.readAllBytes(file.toPath()), bytes);
			}
		}
	}

	@Test
	public void returnsNullWhenTheArchiveCantBeWritten() throws Exception {
		Vector<File> files = new Vector<File>();
		files.add(folder.newFile("a.txt"));
		// The folder "missing" is never created, so writing the archive fails, and compress is
		// expected to return null rather than throw.
		assertNull(new Compressor().compress(new File(folder.getRoot(), "missing/out.zip"), files));
	}
}
