/*
 * Serializes a list of Object_data into a private app file on a background thread, replacing any
 * previous file of that name. The callback is optional; when given it is invoked with null on the
 * main thread after the write, even if the write failed, since errors are only logged.
 */
package tv.clasp.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import tv.clasp.dto.Object_data;

public class FileWriter extends AsyncTask<Void, Void, Void> {
	private ArrayList<Object_data> data;
	private String filename;
	private Activity mActivity;
	private GetDataCallBack callBack;

	public FileWriter(Activity mActivity, String fleNm,
			ArrayList<Object_data> data) {
		this.filename = fleNm;
		this.data = data;
		this.mActivity = mActivity;
	}

	public FileWriter(Activity mActivity, String fleNm,
			ArrayList<Object_data> data, GetDataCallBack callBack) {
		this.filename = fleNm;
		this.data = data;
		this.mActivity = mActivity;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			File sourceFile = mActivity.getFileStreamPath(filename);
			// The old file is removed before reopening, so its previous contents never survive a
			// rewrite.
			if (sourceFile.exists()) {
				sourceFile.delete();
			}
			try (FileOutputStream fos = mActivity.openFileOutput(filename, Context.MODE_PRIVATE);
				 ObjectOutputStream os = new ObjectOutputStream(fos)) {
				os.writeObject(data);
				os.flush();
			}
		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
		}
		return null;
	}

	@Override
	protected void onPostExecute(final Void result) {
		super.onPostExecute(result);
		if (callBack != null) {
			callBack.processResponse(result);
		}
	}

}
