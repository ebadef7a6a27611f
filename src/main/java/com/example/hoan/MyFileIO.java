/*
 * Reads a whole file into a byte array and writes a byte array to a file. Errors are reported only
 * by printing stack traces, never by throwing to the caller.
 */
package com.example.hoan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFileIO {

		public static byte[] ReadFile(String filename) {
				// The buffer is sized from File.length() before the file is opened, and the cast
				// limits it to int range. A missing file yields a zero-length array after the
				// printed FileNotFoundException.
				byte[] bytes = new byte[(int) (new File(filename).length())];

				FileInputStream fis = null;
				try {
						fis = new FileInputStream(filename);

						int remain = bytes.length;
						int offset = 0;

						// A single read may return fewer bytes than requested, so the loop
						// advances offset and shrinks remain until the buffer is full.
						while (remain > 0) {
								int read = 0;
								try {
										read = fis.read(bytes, offset, remain);
								} catch (IOException e) {
										e.printStackTrace();
								}
								// A failed read or an early end of file leaves the rest of the buffer empty.
								if (read <= 0) break;
								remain -= read;
								offset += read;
						}
				} catch (FileNotFoundException e) {
						e.printStackTrace();
				} finally {
						// Runs on every path, so the stream is closed even after a failed read.
						try {
								if (fis != null) {
										fis.close();
								}
						} catch (IOException e) {
								e.printStackTrace();
						}
				}
				return bytes;
		}

		public static void WriteFile(String filName, byte[] bytes) {
				FileOutputStream fos = null;
				try {
						// Opening by name alone replaces any existing content of the file. A
						// failure is printed and the method returns normally, so the caller cannot
						// tell it failed.
						fos = new FileOutputStream(filName);
						fos.write(bytes, 0, bytes.length);
						fos.flush();
				} catch (FileNotFoundException e) {
						e.printStackTrace();
				} catch (IOException e) {
						e.printStackTrace();
				} finally {
						try {
								if (fos != null) {
										fos.close();
								}
						} catch (IOException e) {
								e.printStackTrace();

						}
				}

		}
}
