/*
 * Binds download records to rows that show the name, a type icon, the downloaded size and the
 * progress, and lets the user open, delete, pause or resume each download. Pausing or deleting
 * cancels the row's running DownloadFileAsynkTask, found by id in the task list held by
 * AsyncTaskSinghalton. Resuming creates a new task, registers it there and starts it. Pause flags
 * live in SharedPreferences and are read back on each bind and each play click. A delete removes
 * the database record first and drops the row only if that succeeds.
 */
package indian.browser.fast.webbrowser.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import indian.browser.fast.webbrowser.R;
import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.utils.AsyncTaskSinghalton;
import indian.browser.fast.webbrowser.utils.Constants;
import indian.browser.fast.webbrowser.utils.DownloadFileAsynkTask;
import indian.browser.fast.webbrowser.utils.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * RecyclerView adapter for download rows. The row list is static, so every instance shares it. The
 * pause state (isPaused, count) is saved per download id and read back for the row at hand.
 */
public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {

    public static ArrayList<DownloadDataModel> downloadDataModelList;
    /**
     * Holds only the view inflated most recently; each holder keeps its own reference through
     * itemView.
     */
    private View view;
    public static boolean isWebPage;
    /**
     * Total size of the row bound last. It is set on each bind just before the percent is
     * computed, so it holds one row's value at a time.
     */
    private int totalSize;
    /**
     * isPaused and count are shared by all rows and overwritten from SharedPreferences on each
     * bind and play click; the saved values, not these fields, carry state per row.
     */
    private boolean isPaused;
    private int count = 0;
    private DownloadFileAsynkTask downloadTask;
    private Context mContext;
    private RecordsDatabase recordsDatabase;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Task list taken from AsyncTaskSinghalton in the constructor; tasks are matched to rows
     * through their id field.
     */
    private ArrayList<DownloadFileAsynkTask> downloadFileAsynkTaskList;

    /**
     * Looks up the row's child views once, so later binds do not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public ImageView fileTypeImg;
        public TextView downloadingfilesize;
        public ProgressBar progressBar;
        public ImageView crossImg;
        public ImageView pauseImg;
        public ImageView playImg;

        public MyViewHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.downloadFileName);
            fileTypeImg = (ImageView) view.findViewById(R.id.fileTypeImage);
            downloadingfilesize = (TextView) view.findViewById(R.id.downloadingfilesize);
            progressBar = (ProgressBar) view.findViewById(R.id.downloadprogressBar);
            crossImg = (ImageView) view.findViewById(R.id.crossImg);
            pauseImg = (ImageView) view.findViewById(R.id.pauseImg);
            playImg = (ImageView) view.findViewById(R.id.playImg);
        }
    }

    public DownloadFileAdapter(Context mContext, ArrayList<DownloadDataModel> downloadDataModels) {
        DownloadFileAdapter.downloadDataModelList = downloadDataModels;
        this.mContext = mContext;
        recordsDatabase = new RecordsDatabase(mContext);
        // Pause flags for every download share the private Browser_Preference file and are keyed
        // by download id; one editor is kept and reused by the pause and play clicks.
        pref = mContext.getSharedPreferences("Browser_Preference", Context.MODE_PRIVATE);
        editor = pref.edit();
        downloadFileAsynkTaskList = AsyncTaskSinghalton.getInstance().getAsyncTasks();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloading_, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The file is expected under IndianBrowser_Downloads in external storage, named after the
        // record; the open action, the MIME type and the icon all derive from this path.
        final String path = Environment.getExternalStorageDirectory().toString() + "/IndianBrowser_Downloads/" + downloadDataModelList.get(position).getName();
        final File file = new File(path);
        Uri selectedUri = Uri.fromFile(file);
        // The extension is taken from the file URI and mapped to a MIME type; for example,
        // clip.mp4 gives mp4 and then video/mp4, while an unknown extension gives null.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
        final String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        holder.fileName.setText(downloadDataModelList.get(position).getName());

        totalSize = downloadDataModelList.get(position).getTotalSize();
        int downloadingSize = downloadDataModelList.get(position).getDownloadingSize();
        // Only the downloaded amount is shown as text, formatted by Utility.convertSize; the total
        // appears only through the progress bar.
        holder.downloadingfilesize.setText(Utility.convertSize(downloadingSize));
        // Icon index order: 0 audio, 1 image, 2 video, 3 text, 4 archive/binary, 5 anything else.
        // When the MIME type is null, the row gets the anything-else icon.
        if (mime != null) {
            if (mime.startsWith("audio")) {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[0]);
            } else if (mime.startsWith("image")) {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[1]);
            } else if (mime.startsWith("video")) {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[2]);
            } else if (mime.startsWith("text")) {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[3]);
            } else if (mime.startsWith("application/zip") ||mime.startsWith("application/x-rar-compressed") || mime.startsWith("application/octet-stream")) {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[4]);
            } else {
                holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[5]);
            }
        } else {
            holder.fileTypeImg.setImageResource(Constants.fileManagerIcons[5]);
        }
        // A download counts as finished when the downloaded size equals the total size. Finished
        // rows hide the progress bar and both pause and play buttons; unfinished rows show them again,
        // since a recycled holder may come from a finished row.
        if (downloadDataModelList.get(position).getTotalSize() == downloadDataModelList.get(position).getDownloadingSize()) {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.pauseImg.setVisibility(View.GONE);
            holder.playImg.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.pauseImg.setVisibility(View.VISIBLE);
            holder.playImg.setVisibility(View.VISIBLE);
            // Saved flags are read only for unfinished rows; finished rows leave the fields as the
            // last bind set them.
            isPaused = pref.getBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
            count = pref.getInt("isCount" + downloadDataModelList.get(position).getId(), 0);
        }

        // Percent complete, e.g. 512 of 2048 gives 51200 / 2048 = 25. The product is a long, so
        // sizes past 21,474,836 bytes do not overflow.
        long progress = downloadingSize * 100L;
        try {
            // When totalSize is 0 the integer division throws ArithmeticException. It is caught
            // here, and the bar is set back to 0.
            holder.progressBar.setProgress((int) (progress / totalSize));
        } catch (Exception e) {
            e.printStackTrace();
            holder.progressBar.setProgress(0);
        }


        // Listeners are set on every bind and capture this position, path and MIME type;
        // notifyDataSetChanged after a delete rebinds all rows, so the captured positions are
        // renewed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFile is false both when nothing exists at the path and when the path is a
                // directory, so a moved or deleted file shows the toast instead of opening a
                // chooser.
                if (!file.isFile()) {
                    Toast.makeText(mContext, "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
                } else {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Uri videoURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        videoURI = FileProvider.getUriForFile(mContext,
                                mContext.getApplicationContext().getPackageName() + ".my.package.name.provider",
                                new File(path));
                        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        myIntent.setDataAndType(videoURI, mime);
                    } else {
                        // Before N the plain file URI is accepted; mime may be null, which leaves
                        // the intent with no type.
                        myIntent.setDataAndType(Uri.fromFile(file), mime);
                    }
                    // The chooser lets the user pick a viewer, and the grant flag gives that app
                    // read access to the content URI.
                    mContext.startActivity(Intent.createChooser(myIntent, "Open with:"));
                }
            }
        });
        holder.crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first task whose id matches is cancelled and removed; if none matches,
                // the record is still deleted below.
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    if (downloadFileAsynkTaskList.get(i).id ==
                            downloadDataModelList.get(position).getId()) {
                        // cancel(true) allows the task's running thread to be interrupted rather
                        // than only marked as cancelled.
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }
                // deleteRow returns the count of deleted rows; when it is 0, the row stays on
                // screen and the list is unchanged.
                if (recordsDatabase.deleteRow(downloadDataModelList.
                        get(position).getId(), "DOWNLOADINFO") > 0) {
                    downloadDataModelList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        holder.pauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields change only for this click; the saved values written below are what
                // the next bind and the play click read.
                isPaused = true;
                count = 1;
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    if (downloadFileAsynkTaskList.get(i).id ==
                            downloadDataModelList.get(position).getId()) {
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }
                // The pause is saved under this row's id with commit so it is written before the
                // method returns. Later binds and this row's play click read it back.
                editor.putBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), true);
                editor.putInt("isCount" + downloadDataModelList.get(position).getId(), 1);
                editor.commit();
            }
        });


        holder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming needs both isPaused and count == 1 for this row, which only its pause
                // click sets.
                isPaused = pref.getBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
                count = pref.getInt("isCount" + downloadDataModelList.get(position).getId(), 0);
                if (isPaused) {
                    if (count == 1) {
                        isPaused = false;
                        count = 0;
                        // The task is registered with AsyncTaskSinghalton before it starts, so a
                        // later pause or delete click can find it by id.
                        downloadTask = new DownloadFileAsynkTask(mContext,
                                true, downloadDataModelList.get(position).getId());
                        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadTask);
                        // THREAD_POOL_EXECUTOR lets this download run alongside others instead of
                        // queueing behind them on the default serial executor; the file URL and
                        // the name are passed as the task's arguments.
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadDataModelList.get(position).getFileUrl(), downloadDataModelList.get(position).getName());

                        // The saved flags are cleared after the restart, so another play click
                        // does nothing until the row is paused again.
                        editor.putBoolean("isPlayPause" + downloadDataModelList.get(position).getId(), false);
                        editor.putInt("isCount" + downloadDataModelList.get(position).getId(), 0);
                        editor.commit();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared static list, so a later instance that replaced the list also changes
        // the count seen here.
        return downloadDataModelList.size();
    }
}
