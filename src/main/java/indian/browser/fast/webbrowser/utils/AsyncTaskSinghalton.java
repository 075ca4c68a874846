/*
 * Keeps one process-wide list of DownloadFileAsynkTask objects. getInstance creates the holder on
 * its first call and returns that same object afterwards, and callers register tasks with
 * addAsyncTask.
 */
package indian.browser.fast.webbrowser.utils;

import java.util.ArrayList;

/**
 * Singleton class for adding multiple AsyncTasks(that is used for downloading multiple files at the same time).
 *
 */
public class AsyncTaskSinghalton {
    private ArrayList<DownloadFileAsynkTask> asyncTasks;
    private static AsyncTaskSinghalton instance = null;

    {
        asyncTasks = new ArrayList<>();
    }

    private AsyncTaskSinghalton() {
    }

    public static AsyncTaskSinghalton getInstance() {
        if (instance == null) {
            instance = new AsyncTaskSinghalton();
        }
        return instance;
    }

    public void addAsyncTask(DownloadFileAsynkTask asyncTask) {
        asyncTasks.add(asyncTask);
    }

    /**
     * Returns the held list itself, so any change a caller makes to it is seen by every other user
     * of the holder.
     */
    public ArrayList<DownloadFileAsynkTask> getAsyncTasks() {
        return asyncTasks;
    }

    public void setAsyncTasks(ArrayList<DownloadFileAsynkTask> asyncTasks) {
        this.asyncTasks = asyncTasks;
    }
}
