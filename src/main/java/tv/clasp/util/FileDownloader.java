/*
 * Copies the body of an HTTP URL into a given file, reporting the outcome only through the static
 * PDFDOWNLOAD flag, which is set true after a complete copy and false on any exception.
 */
package tv.clasp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	private static final int MEGABYTE = 1024 * 1024;
	public static boolean PDFDOWNLOAD = false;

	/**
	 * The second argument is the target file itself, not a folder; its contents are overwritten.
	 */
	public static void downloadFile(String fileUrl, File directory) {
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			try {
				urlConnection.connect();
				try (InputStream inputStream = urlConnection.getInputStream();
					 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
					urlConnection.getContentLength();

					byte[] buffer = new byte[MEGABYTE];
					int bufferLength = 0;
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutputStream.write(buffer, 0, bufferLength);
					}
				}
				PDFDOWNLOAD=true;
			} finally {
				urlConnection.disconnect();
			}
		} catch (Exception e) {
			PDFDOWNLOAD=false;
		}
	}
}
