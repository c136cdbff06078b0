/*
 * Clears the app cache directory, then streams a URL into a new temp file there and passes the
 * File, or null on any error, to the callback on the main thread. Only params[0], the URL, is
 * read.
 */
package tv.clasp.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTempFile extends AsyncTask<String, Object, Object> {
	private Context context;
	private static final int MEGABYTE = 1024 * 1024;
	private GetDataCallBack callBack;

	public DownloadTempFile(Context context, GetDataCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected Object doInBackground(String... params) {
		File cacheFile = null;
		// Wipes the whole cache directory first, so each run leaves only the newest temp file and
		// any File handed out earlier stops existing.
		Utilities.deleteDir(context.getCacheDir());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					params[0]).openConnection();
			connection.connect();
			try (InputStream is = connection.getInputStream()) {
				cacheFile = File.createTempFile("temp", ".vtt",
						context.getCacheDir());
				try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
					byte[] buffer = new byte[MEGABYTE];
					int byteRead = -1;
					// A read of -1 at end of stream ends the loop.
					while ((byteRead = is.read(buffer)) > 0) {
						fos.write(buffer, 0, byteRead);
					}
				}
			}
			return cacheFile;
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
			// Null on any failure; a partially written file is removed.
			if (cacheFile != null) {
				cacheFile.delete();
			}
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		callBack.processResponse(result);
	}
}
