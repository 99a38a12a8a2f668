package org.zentenor.services;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Class for compressing files.
 */
public class Compressor {

	/**
	 * Compresses the files into one zip archive at path, each as one entry under its file name.
	 * 
	 * @param path		: path where the compressed file is stored
	 * @param files		: files to be compressed
	 * @return			: the stream the archive was written through, already closed; null when
	 * 					  the archive can't be written
	 */	
	public FileOutputStream compress(File path,Vector<File> files){
		// The archive is complete and closed on return; an I/O error gives null.
		FileOutputStream out = null;
		try (FileOutputStream stream = new FileOutputStream(path); ZipOutputStream zip = new ZipOutputStream(stream)) {
			for (File file : files) {
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(Files.readAllBytes(file.toPath()));
			}
			out = stream;
		} catch (IOException e) {
			out = null;
		}
		return out;
	}

}
