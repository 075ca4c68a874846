/*
 * Runs one file download on an AsyncTask background thread and reports progress to the rest of the
 * app. doInBackground passes the address and the file name to downloadFile. downloadFile opens a
 * GET connection and sets a byte range from the file already on disk. It then records the download
 * in BrowserFragment.recordsDatabase, as a new row or, on resume, the listId row. Finally it
 * streams the body to disk, sending a ReceiveDownloadedSize broadcast and a database update for
 * each chunk. onPostExecute shows a toast when the result is false.
 */
package indian.browser.fast.webbrowser.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params[0] into IndianBrowser_Downloads under external storage as params[1], continuing
 * from the length of any file already there when the server honours the range.
 */
public class DownloadFileAsynkTask extends AsyncTask<String, String, Boolean> {
    /**
     * Row id of this download in recordsDatabase, also sent as the "position" extra of each
     * progress broadcast.
     */
    public int id;
    private Context mContext;
    private File file;
    /**
     * Length reported by the server: when the range is honoured it is the remaining byte count
     * rather than the full size, and it is -1 when unknown.
     */
    private int lenghtOfFile;
    private int downloadedSize = 0;
    private static int bufferLength = 0;
    private boolean isPausePlay;
    private HttpURLConnection connection = null;
    private BufferedOutputStream output;
    private long pos;
    private int listId;

    // constructor for downloading
    public DownloadFileAsynkTask(Context context, boolean isPausePlay) {
        // Starts a fresh download; downloadFile inserts a new database row and uses its id.
        mContext = context;
        this.isPausePlay = isPausePlay;
    }

    // constructor for resume downloading
    public DownloadFileAsynkTask(Context context, boolean resume, int listId) {
        // With resume true, downloadFile reuses the existing row listId and inserts nothing.
        mContext = context;
        this.isPausePlay = resume;
        this.listId = listId;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the main thread after doInBackground returns, and shows the toast only for
        // false.
        if (result != null) {
            if (!result)
                Toast.makeText(mContext, "Error in downloading", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false if any exception escapes, including a rejected file name, or the stream breaks off.
     */
    private boolean downloadFile(String url, String fileName) {
        String dirPath_for_Download = Environment.getExternalStorageDirectory().getAbsolutePath()+"/IndianBrowser_Downloads/";
        try {
            URL ownURL = new URL(url);
            connection = (HttpURLConnection) ownURL.openConnection();
            connection.setRequestMethod("HEAD");
            connection.disconnect();
            connection = (HttpURLConnection) ownURL.openConnection();
            connection.setRequestMethod("GET");
            File folder = new File(dirPath_for_Download);
            if (!folder.exists()) folder.mkdirs();
            file = new File(dirPath_for_Download + fileName);
            // Canonical paths resolve ".." and separators in fileName, so a name such as "../x"
            // lands outside the folder and is refused; the IOException reaches the outer catch,
            // which returns false.
            if (!isInsideFolder(folder, file)) {
                connection.disconnect();
                throw new IOException("Invalid file name: " + fileName);
            }
            // Example: 5000 bytes already on disk give "bytes=5000-"; a new file starts at 0, so
            // the header reads "bytes=0-".
            if (file.exists()) {
                downloadedSize = (int) file.length();
                connection.setRequestProperty("Range", "bytes=" + (downloadedSize) + "-");
            } else {
                file.createNewFile();
                connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
            }
            // This call sends the request, so the Range header has to be set before it.
            lenghtOfFile = connection.getContentLength();
            if (isPausePlay)
                id = listId;
            else {
                pos = BrowserFragment.recordsDatabase.insertDownloadData(fileName, url, 0, lenghtOfFile, downloadedSize);
                id = (int) pos;
            }

            // append so that a resumed download keeps the bytes already on disk; a server that
            // ignores the range answers 200 with the whole file, which is written from the start
            boolean whole = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            // A 206 reply keeps downloadedSize as the starting count and appends; a 200 reply
            // restarts the count at zero and truncates the file.
            if (whole) {
                downloadedSize = 0;
            }
            output = new BufferedOutputStream(new FileOutputStream(file, !whole), 8192);
            InputStream inputStream = connection.getInputStream();
            try {
                byte dataBuffer[] = new byte[8192];
                // Stops at end of stream, where read returns -1, or when the task is cancelled. A
                // cancelled run still closes the streams and returns true, but AsyncTask then
                // calls onCancelled instead of onPostExecute.
                while ((bufferLength = inputStream.read(dataBuffer)) > 0 && !this.isCancelled()) {
                    downloadedSize += bufferLength;
                    output.write(dataBuffer, 0, bufferLength);
                    // Each read of up to 8192 bytes sends one broadcast and makes one database
                    // write with the running total, so a resumed download counts on from the old
                    // file length.
                    Intent intent = new Intent("ReceiveDownloadedSize");
                    intent.putExtra("downloadedSize", downloadedSize);
                    intent.putExtra("position", id);
                    mContext.sendBroadcast(intent);
                    BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize, id);
                }
                // Close failures here are only logged, and the result is still true.
                try {
                    inputStream.close();
                    output.flush();
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                // A broken stream or a failed write: the bytes so far stay on disk for a resume,
                // and the download is reported as failed.
                e.printStackTrace();
                // An exception thrown by these closes falls through to the outer catch, which also
                // returns false.
                output.close();
                inputStream.close();
                return false;
            }
        } catch (Exception e) {
            Log.e("exception=========>", e.toString());
            return false;
        }
        return true;
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        // The trailing separator keeps a sibling such as IndianBrowser_Downloads2 from matching
        // the folder prefix.
        String base = folder.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params needs at least two values; with fewer, the index error is thrown from
        // doInBackground, outside downloadFile's try.
        return downloadFile(params[0], params[1]);
    }

}
