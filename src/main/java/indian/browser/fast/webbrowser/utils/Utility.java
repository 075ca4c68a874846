/*
 * Stateless static helpers used across the browser; each call stands alone, working through
 * Android services (connectivity, cookies, WebView cache), app assets and private files, or
 * external storage. Lists are persisted with Java serialization to private files that are
 * rewritten whole on each save. Screenshots are drawn onto a white bitmap before being written as
 * JPEG.
 */
package indian.browser.fast.webbrowser.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import indian.browser.fast.webbrowser.models.DynamicResultModel;

public class Utility {

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the app's store link as text; to packageName when given, else through a chooser.
     */
    public static void shareAppLink(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        if (packageName != null) {
            // Restricting the intent to one package sends straight to that app, so that package
            // must have an activity accepting plain-text sends for startActivity to succeed.
            intent.setPackage(packageName);
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    public static void clearCache(Context context) {
        // Only the cache directory's contents are removed, not the directory itself. The WebView
        // then clears its own cache, including disk files; creating it requires the UI thread.
        deleteContents(context.getCacheDir());
        new WebView(context).clearCache(true);
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes a directory only when
            // it is empty.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, cookies are removed asynchronously and flush persists the change;
        // older releases need a CookieSyncManager instance created before sync writes it out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            cookieManager.removeAllCookie();
            syncManager.sync();
        }
    }

    public static String convertSize(int bytes) {
        // 512 gives "512 B", 1536 gives "1.5 KB" and 1048576 gives "1.0 MB"; 1023 stays in bytes
        // and 1024 becomes "1.0 KB".
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    /**
     * Side in pixels for grid images: 48dp, or 64dp for video thumbnails, at densityDpi.
     */
    public static int getDeviceMaxSideSizeByDensity(int densityDpi, boolean isVideo, ImageView imageView) {
        int dp = isVideo ? 64 : 48;
        // DENSITY_DEFAULT is 160, so at 480 dpi a picture gets 48 * 480 / 160 = 144 px and a video
        // 192 px. Integer division truncates, and a result under 1 is raised to 1.
        return Math.max(1, dp * densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The asset with exactly this name, parsed as a JSON object.
     */
    public static JSONObject readAsset(Context context, String name) throws IOException, JSONException {
        InputStream in = context.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            // read returns -1 at the end of the asset, which ends the loop; the finally block
            // closes the asset even if reading throws.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new JSONObject(out.toString("UTF-8"));
    }

    /**
     * Written to the private file popularUrlList, which BrowserFragment reads back.
     */
    public static void saveDataInCache(Context context, ArrayList<String> list) throws IOException {
        writeObject(context, "popularUrlList", list);
    }

    public static void writeDynamicSuggetionList(Context context, ArrayList<DynamicResultModel> list) throws IOException {
        writeObject(context, "dynamicSuggetionList", list);
    }

    private static void writeObject(Context context, String fileName, Object object) throws IOException {
        // MODE_PRIVATE replaces any earlier file of that name, and every list element must be
        // Serializable or writeObject throws NotSerializableException.
        ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }

    public static Bitmap getScreenShot(Picture picture, int height, int width) {
        // createBitmap takes width first, the reverse of this method's parameter order; a width or
        // height of zero makes it throw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the picture come out white, and a null
        // picture yields a plain white bitmap.
        canvas.drawColor(Color.WHITE);
        if (picture != null) {
            picture.draw(canvas);
        }
        return bitmap;
    }

    /**
     * IndianBrowser_Screenshots under external storage, created when missing.
     */
    public static File getMainDirectoryName(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "IndianBrowser_Screenshots");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the bitmap as a JPEG named fileName in dir and returns that file.
     */
    public static File store(Bitmap bitmap, String fileName, File dir) {
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Saves at JPEG quality 85 out of 100, overwriting any existing file with the same
            // name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
