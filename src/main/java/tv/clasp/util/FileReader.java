/*
 * Deserializes a list of Object_data from a file in app-private storage on a background thread and
 * delivers it to the callback. A missing file, unreadable stream or wrong type is logged and
 * yields an empty list rather than null.
 */
package tv.clasp.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import tv.clasp.dto.Object_data;

public class FileReader extends AsyncTask<Void, Void, ArrayList<Object_data>> {
	private String filename;
	private Context context;
	private GetDataCallBack callBack;

	public FileReader(Context context, String filename, GetDataCallBack callBack) {
		this.context = context;
		this.filename = filename;
		this.callBack = callBack;
		setProgresDialogProperties(context);
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ArrayList<Object_data> doInBackground(Void... params) {
		ArrayList<Object_data> data = new ArrayList<Object_data>();
		try (FileInputStream fis = context.openFileInput(filename)) {
			if (fis != null) {

				ObjectInputStream ois = new ObjectInputStream(fis);
				// Unchecked cast: the file must hold a serialized ArrayList, as FileWriter writes
				// it.
				data = (ArrayList<Object_data>) ois.readObject();

			}

		} catch (Exception e) {
			Utilities.logDebug(e.getMessage());
		}
		return data;
	}

	@Override
	protected void onPostExecute(final ArrayList<Object_data> result) {
		super.onPostExecute(result);
		callBack.processResponse(result);
	}

	/**
	 * Empty hook called from the constructor; subclasses can override it.
	 */
	protected void setProgresDialogProperties(Context context) {
	}
}
