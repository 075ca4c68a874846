/*
 * Exercises the download path end to end under Robolectric. The WebView download callback opens a
 * confirm dialog, and OK starts a DownloadFileAsynkTask registered in the process-wide
 * AsyncTaskSinghalton list. The task writes into IndianBrowser_Downloads on external storage,
 * records progress in DOWNLOADINFO rows and broadcasts ReceiveDownloadedSize. A local server on a
 * free port serves a 3000-byte body, honours open-ended Range requests, records every Range
 * header, and pauses after the first 1000 bytes until the hold latch is released, so a download
 * can be observed midway. Other tests drive DownloadsActivity and its file tab from rows inserted
 * straight into the test database, or run the task alone against extra server routes.
 */
package indian.browser.fast.webbrowser;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import indian.browser.fast.webbrowser.db.RecordsDatabase;
import indian.browser.fast.webbrowser.models.DownloadDataModel;
import indian.browser.fast.webbrowser.ui.activity.DownloadsActivity;
import indian.browser.fast.webbrowser.ui.activity.FileManagerData;
import indian.browser.fast.webbrowser.ui.activity.HomeActivity;
import indian.browser.fast.webbrowser.ui.fragment.BrowserFragment;
import indian.browser.fast.webbrowser.utils.AsyncTaskSinghalton;
import indian.browser.fast.webbrowser.utils.DownloadFileAsynkTask;

import static indian.browser.fast.webbrowser.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Every byte is d except the last, which is e, so a copy that is short, shifted or appended to
     * fails the byte comparison.
     */
    private static final byte[] BODY = new byte[3000];
    static {
        Arrays.fill(BODY, (byte) 'd');
        BODY[2999] = 'e';
    }
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Range headers as seen on the server thread, with a missing header stored as the string null.
     * This list type tolerates that thread adding while the test thread reads.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /** The server sends the first 1000 bytes, then waits for this before the rest. */
    private final CountDownLatch hold = new CountDownLatch(1);
    private HttpServer server;
    private RecordsDatabase db;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Expects the open-ended form bytes=N-, where deleting every non-digit leaves N. For
            // example, bytes=1000- gives from = 1000 and a 206 reply of 2000 bytes; no header
            // gives 0, status 200 and all 3000.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // The split point is 1000 unless the request already starts past it. A fresh
                // request gets bytes 0 to 999, waits on hold, then gets the remaining 2000. A
                // resume from 1000 writes nothing first and, once hold is released, sends all
                // 2000. The wait gives up after 10 seconds and sends the rest anyway.
                int cut = Math.max(from, 1000);
                out.write(BODY, from, cut - from);
                out.flush();
                hold.await(10, TimeUnit.SECONDS);
                out.write(BODY, cut, BODY.length - cut);
            } catch (InterruptedException e) {
                // The handler cannot throw a checked exception, so an interrupt is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        });
        server.start();
        db = new RecordsDatabase(app);
        // the download task writes its progress through the browser's database
        BrowserFragment.recordsDatabase = db;
        // Built from the bound port; report.pdf is the name the dialog and the files on disk are
        // expected to use.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
        // Both storage permissions are granted on the shadow application, because the tests write
        // and check files on external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the process-wide task list outlives each test's database ids
        AsyncTaskSinghalton.getInstance().getAsyncTasks().clear();
    }

    @After
    public void tearDown() {
        // Frees any handler thread still blocked on the latch, then stops the server without a
        // grace period.
        hold.countDown();
        server.stop(0);
    }

    @Test
    public void confirmedDownloadIsWrittenRecordedAndReportedAndARepeatGetsANumber() throws Exception {
        // Released up front, so every response streams straight through without the mid-body
        // pause.
        hold.countDown();
        List<int[]> progress = new CopyOnWriteArrayList<>();
        // Records the position and downloadedSize of each progress broadcast; the final assertion
        // shows that position carries the row id.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(new int[]{intent.getIntExtra("position", 0), intent.getIntExtra("downloadedSize", 0)});
            }
        }, new IntentFilter("ReceiveDownloadedSize"));
        TestSupport.launch();

        AlertDialog dialog = startDownload();
        // The dialog message is the file name taken from the end of the URL.
        assertEquals("report.pdf", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        confirm(dialog, true);
        // Downloading the same URL again must not overwrite report.pdf; the second file gets -1
        // before the extension.
        startDownload();
        confirm((AlertDialog) ShadowDialog.getLatestDialog(), true);

        assertArrayEquals(BODY, Files.readAllBytes(file("report.pdf").toPath()));
        assertArrayEquals(BODY, Files.readAllBytes(file("report-1.pdf").toPath()));
        List<DownloadDataModel> rows = rows();
        assertEquals("report.pdf", rows.get(0).getName());
        assertEquals("report-1.pdf", rows.get(1).getName());
        assertEquals(url, rows.get(0).getFileUrl());
        // Both sizes equal 3000 once the whole body is in.
        assertEquals(3000, rows.get(0).getTotalSize());
        assertEquals(3000, rows.get(0).getDownloadingSize());
        int[] last = progress.get(progress.size() - 1);
        // The last broadcast belongs to the second download and reports its full 3000 bytes.
        assertArrayEquals(new int[]{rows.get(1).getId(), 3000}, last);
    }

    @Test
    public void downloadsScreenPausesResumesFromTheLengthOnDiskOpensAndDeletes() throws Exception {
        HomeActivity home = TestSupport.launch();
        // Not waiting leaves the task blocked at the server's pause. The row reaching 1000 shows
        // that the first chunk was written and recorded.
        confirm(startDownload(), false);
        TestSupport.await(() -> !rows().isEmpty() && rows().get(0).getDownloadingSize() == 1000);
        DownloadFileAsynkTask first = AsyncTaskSinghalton.getInstance().getAsyncTasks().get(0);

        home.findViewById(R.id.btn_menu).performClick();
        idle();
        GridView menu = home.findViewById(R.id.custom_menuGrid1);
        // Menu item 2 starts the downloads screen. The started intent is captured and the activity
        // is built from it by hand, because Robolectric does not launch it.
        menu.performItemClick(null, 2, 2);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.downloadDataRecycler);
        View row = list.getChildAt(0);
        // Pausing before the server is released means the paused task must stop with only the
        // first 1000 bytes on disk, even though the rest then becomes available.
        row.findViewById(R.id.pauseImg).performClick();
        hold.countDown();
        TestSupport.await(() -> first.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1000, file("report.pdf").length());

        row.findViewById(R.id.playImg).performClick();
        // Play starts a new task, which is read from index 0 of the shared list.
        DownloadFileAsynkTask resumed = AsyncTaskSinghalton.getInstance().getAsyncTasks().get(0);
        TestSupport.await(() -> resumed.getStatus() == AsyncTask.Status.FINISHED);
        // The resume asks for bytes=1000-, the length of the file on disk, and the finished file
        // matches BODY byte for byte.
        assertEquals(Arrays.asList("bytes=0-", "bytes=1000-"), ranges);
        assertArrayEquals(BODY, Files.readAllBytes(file("report.pdf").toPath()));
        // 3000 bytes is 3000 / 1024 = 2.93, shown as 2.9 KB.
        assertEquals("2.9 KB", ((TextView) list.getChildAt(0).findViewById(R.id.downloadingfilesize)).getText().toString());

        // Tapping a finished row starts an intent that wraps, under EXTRA_INTENT, a view intent
        // pointing at the file through a content URI and carrying the PDF type.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://indian.browser.fast.webbrowser.my.package.name.provider/downloads/report.pdf",
                open.getData().toString());
        assertEquals("application/pdf", open.getType());

        // The cross removes the row from both the table and the adapter.
        list.getChildAt(0).findViewById(R.id.crossImg).performClick();
        idle();
        assertTrue(rows().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void fileTabSortsEachTypeIntoItsCellAndOpensIt() {
        String[] names = {"song.mp3", "pic.png", "clip.mp4", "notes.txt", "pack.zip", "paper.pdf"};
        // Inserted in reverse, so the table order is the opposite of the cell order; each cell
        // must still pick out its own file by extension.
        for (int i = names.length - 1; i >= 0; i--) {
            db.insertDownloadData(names[i], url, 0, 10, 10);
        }
        HomeActivity home = TestSupport.launch();
        home.findViewById(R.id.btn_menu).performClick();
        idle();
        ((GridView) home.findViewById(R.id.custom_menuGrid1)).performItemClick(null, 2, 2);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        GridView grid = screen.findViewById(R.id.file_manager_grid);
        Intent opened = null;
        // Cell n must open a list holding only names[n]; for example, cell 0 holds only song.mp3
        // and cell 5 only paper.pdf.
        for (int cell = 0; cell < names.length; cell++) {
            grid.performItemClick(null, cell, cell);
            opened = shadowOf(screen).getNextStartedActivity();
            ArrayList<DownloadDataModel> files = opened.getParcelableArrayListExtra("fileLists");
            assertEquals(1, files.size());
            assertEquals(names[cell], files.get(0).getName());
        }
        // opened is the intent from the last cell, so this screen must list paper.pdf.
        FileManagerData data = Robolectric.buildActivity(FileManagerData.class, opened).setup().get();
        idle();
        RecyclerView list = data.findViewById(R.id.managerDataRecyclerView);
        assertEquals("paper.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.downloadFileName)).getText().toString());
    }

    @Test
    public void progressBroadcastUpdatesOnlyTheRowWithItsId() {
        db.insertDownloadData("a.pdf", url, 0, 3000, 0);
        int second = (int) db.insertDownloadData("b.pdf", url, 0, 3000, 0);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        idle();
        // position is the row id, not the list index. The 2048 bytes show as 2.0 KB on the second
        // row, while the first keeps 0 B.
        app.sendBroadcast(new Intent("ReceiveDownloadedSize").putExtra("downloadedSize", 2048).putExtra("position", second));
        idle();
        RecyclerView list = screen.findViewById(R.id.downloadDataRecycler);
        assertEquals("0 B", ((TextView) list.getChildAt(0).findViewById(R.id.downloadingfilesize)).getText().toString());
        assertEquals("2.0 KB", ((TextView) list.getChildAt(1).findViewById(R.id.downloadingfilesize)).getText().toString());
    }

    @Test
    public void recreatedScreenKeepsItsListsAndProgress() {
        db.insertDownloadData("a.pdf", url, 0, 3000, 0);
        int second = (int) db.insertDownloadData("b.pdf", url, 0, 3000, 0);
        ActivityController<DownloadsActivity> screen = Robolectric.buildActivity(DownloadsActivity.class).setup();
        // Recreating the screen, as after a configuration change, must leave a working receiver
        // and list, so the broadcast still reaches the second row.
        screen.recreate();
        idle();
        app.sendBroadcast(new Intent("ReceiveDownloadedSize").putExtra("downloadedSize", 2048).putExtra("position", second));
        idle();
        RecyclerView list = screen.get().findViewById(R.id.downloadDataRecycler);
        assertEquals("2.0 KB", ((TextView) list.getChildAt(1).findViewById(R.id.downloadingfilesize)).getText().toString());
    }

    @Test
    public void rowsShowTheirOwnProgressAndButtonsWhenRebound() {
        db.insertDownloadData("a.pdf", url, 0, 10, 10);
        // 25,000,000 of 30,000,000 gives 83 percent after truncation. 25,000,000 × 100 is beyond
        // the int range, so the expected 83 holds only if the percentage is computed without that
        // product overflowing.
        db.insertDownloadData("b.pdf", url, 0, 30_000_000, 25_000_000);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.downloadDataRecycler);
        assertEquals(83, ((ProgressBar) list.getChildAt(1).findViewById(R.id.downloadprogressBar)).getProgress());
        // deleting the finished row hands its holder to the unfinished one
        list.getChildAt(0).findViewById(R.id.crossImg).performClick();
        idle();
        // After the finished first row is removed, row 0 is the unfinished b.pdf and must show its
        // own progress bar and both buttons.
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadprogressBar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pauseImg).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.playImg).getVisibility());
    }

    @Test
    public void playResumesOnlyTheRowThatWasPaused() throws Exception {
        int first = (int) db.insertDownloadData("a.pdf", url, 0, 3000, 0);
        db.insertDownloadData("b.pdf", url, 0, 3000, 0);
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.downloadDataRecycler);
        List<DownloadFileAsynkTask> tasks = AsyncTaskSinghalton.getInstance().getAsyncTasks();
        // No task runs for these inserted rows. Pausing row 0 marks only that row, so play on row
        // 1 starts nothing.
        list.getChildAt(0).findViewById(R.id.pauseImg).performClick();
        list.getChildAt(1).findViewById(R.id.playImg).performClick();
        assertTrue(tasks.isEmpty());
        // Play on the paused row starts exactly one task, carrying that row's id.
        list.getChildAt(0).findViewById(R.id.playImg).performClick();
        hold.countDown();
        TestSupport.await(() -> tasks.get(0).getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1, tasks.size());
        assertEquals(first, tasks.get(0).id);
    }

    @Test
    public void taskReportsABrokenStreamAsAFailure() throws Exception {
        // Length 0 means a chunked reply. Throwing after 1000 bytes ends the exchange without the
        // final chunk, so the client sees a truncated stream.
        server.createContext("/cut/", ex -> {
            ex.sendResponseHeaders(206, 0);
            ex.getResponseBody().write(BODY, 0, 1000);
            ex.getResponseBody().flush();
            throw new IllegalStateException("connection dropped");
        });
        // Run on the thread pool and awaited with a timeout; the Boolean result must be false for
        // the cut stream.
        DownloadFileAsynkTask task = new DownloadFileAsynkTask(app, true, 1);
        assertFalse(task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.replace("/files/", "/cut/"), "report.pdf")
                .get(10, TimeUnit.SECONDS));
    }

    @Test
    public void taskWritesTheFileAfreshWhenTheServerIgnoresTheRange() throws Exception {
        // This route ignores Range and always sends the whole body with status 200.
        server.createContext("/whole/", ex -> {
            ex.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(BODY);
            }
        });
        // A row and a 1000-byte partial file are set up as if a download had stopped at 1000.
        // Appending the full 200 body would leave 4000 bytes, so the byte comparison checks that
        // the file is written from the start.
        int id = (int) db.insertDownloadData("report.pdf", url, 0, 3000, 1000);
        file("report.pdf").getParentFile().mkdirs();
        Files.write(file("report.pdf").toPath(), Arrays.copyOf(BODY, 1000));
        DownloadFileAsynkTask task = new DownloadFileAsynkTask(app, true, id);
        assertTrue(task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url.replace("/files/", "/whole/"), "report.pdf")
                .get(10, TimeUnit.SECONDS));
        assertArrayEquals(BODY, Files.readAllBytes(file("report.pdf").toPath()));
        assertEquals(3000, rows().get(0).getDownloadingSize());
    }

    @Test
    public void taskRefusesANameThatLeavesTheFolder() throws Exception {
        // A name with .. would resolve outside the download folder, to x at the storage root. The
        // task must return false, create nothing there and send no request, so ranges stays empty.
        DownloadFileAsynkTask task = new DownloadFileAsynkTask(app, false);
        assertFalse(task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, "../x").get(10, TimeUnit.SECONDS));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "x").exists());
        assertTrue(ranges.isEmpty());
    }

    /** Plays the WebView's download callback on the current tab and returns the confirm dialog. */
    private AlertDialog startDownload() {
        WebView web = HomeActivity.browesrFrag.mWebView;
        // Arguments are the URL, a user agent, no content disposition, the MIME type and the
        // length.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "Mozilla/5.0", null, "application/pdf", BODY.length);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's OK and, when asked, waits for the download task it starts. */
    private void confirm(AlertDialog dialog, boolean wait) throws Exception {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        List<DownloadFileAsynkTask> tasks = AsyncTaskSinghalton.getInstance().getAsyncTasks();
        // The task just started is taken as the last one in the shared list.
        DownloadFileAsynkTask task = tasks.get(tasks.size() - 1);
        if (wait) {
            TestSupport.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        }
    }

    private static File file(String name) {
        // Download folder under the external storage root, where the task writes.
        return new File(Environment.getExternalStorageDirectory(), "IndianBrowser_Downloads/" + name);
    }

    private List<DownloadDataModel> rows() {
        List<DownloadDataModel> rows = new ArrayList<>();
        try (Cursor c = db.getAllData("DOWNLOADINFO")) {
            while (c.moveToNext()) {
                // Columns are read by position, in the order the DownloadDataModel constructor
                // takes them.
                rows.add(new DownloadDataModel(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), c.getInt(5)));
            }
        }
        return rows;
    }
}
