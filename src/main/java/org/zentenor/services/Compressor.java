package org.zentenor.services;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * Class for compressing files.
 */
public class Compressor {

	/**
	 * Compression is not implemented; no file is written.
	 * 
	 * @param path		: path where the compressed file would be stored
	 * @param files		: files to be compressed
	 * @return			: always null
	 */	
	public FileOutputStream compress(File path,Vector<File> files){
		// Both arguments are ignored, so callers must check for the null result before writing
		// anything.
		FileOutputStream out = null;
		return out;
	}

}
