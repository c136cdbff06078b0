/*
 * Downloads a URL to a local file in the background behind a progress dialog, then passes the File
 * to the callback; execute it with the URL first and the destination path second.
 */
package tv.clasp.util;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class DownloadPDF extends AsyncTask<String, Void, Void> {
	private Context context;
	private File pdfFile;
	private GetDataCallBack callBack;
	private TransparentProgressDialog tdialog;

	public DownloadPDF(Context context, GetDataCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		tdialog = new TransparentProgressDialog(context, false);
		tdialog.show();
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Called whether or not the download succeeded; only FileDownloader.PDFDOWNLOAD tells the
		// two apart.
		callBack.processResponse(pdfFile);
		tdialog.dismiss();
	}

	@Override
	protected Void doInBackground(String... params) {
		pdfFile = new File(params[1]);
		FileDownloader.downloadFile(params[0], pdfFile);
		return null;
	}

}
