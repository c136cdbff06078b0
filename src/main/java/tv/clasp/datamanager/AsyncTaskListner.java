/*
 * Callback that receives a finished task's tag, two results, a layout and a map.
 */
package tv.clasp.datamanager;

import android.view.ViewGroup;

import java.util.Map;

public interface AsyncTaskListner {

	void onTaskCompleted(int TAG, Object object, Object object2, ViewGroup layout, Map mapData);
}
