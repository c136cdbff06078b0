/*
 * Receives each task's result on the main thread, from onPostExecute.
 */
package tv.clasp.util;

public interface GetDataCallBack {
	void processResponse(Object data);
}
