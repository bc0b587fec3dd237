/*
 * Writes the listed files into a new zip archive at zipFile, one entry per file, by copying each
 * file's bytes into the entry through a 1 KB buffer. On any exception it closes the open streams,
 * prints the trace and deletes the partly written archive if the output stream had been created.
 */
package com.mitetro.bhealth.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	public static void zipFiles(String[] fileStrs, String zipFile) {
		ZipOutputStream outputStream = null;
		FileInputStream inputStream = null;
		try {
			outputStream = new ZipOutputStream(new FileOutputStream(zipFile));
			for (String fileStr : fileStrs) {
				File file = new File(fileStr);
				// getName drops the directory, so two paths with the same file name give a
				// duplicate entry name. ZipOutputStream rejects that with a ZipException, which
				// leads to the failure path.
				ZipEntry zipEntry = new ZipEntry(file.getName());
				inputStream = new FileInputStream(file);
				outputStream.putNextEntry(zipEntry);
				int len;
				byte[] buffer = new byte[1024];
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
				outputStream.closeEntry();
				inputStream.close();
			}

			outputStream.close();
		}catch (Exception e) {
			try {
				if (inputStream != null){ inputStream.close(); }
				if(outputStream != null){ outputStream.close(); }
			}catch (Exception e1){
				e1.printStackTrace();
			}

			e.printStackTrace();
			// Deletes the archive only if it was opened, so a failure in opening it leaves the
			// file system untouched.
			if (outputStream != null) { new File(zipFile).delete(); }
		}
	}
}
