/*
 * Loads two host sets from bundled text assets when constructed, then answers whether a URL's host
 * falls under either set. Lines are trimmed and lowercased, and blank lines and those starting
 * with # are skipped. An unreadable asset leaves its set empty, so nothing matches it.
 */
package indian.browser.fast.webbrowser.utils;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Host lists from the assets adblock_hosts.txt (blocked) and adblock_white.txt (allowed), one
 * host a line. A URL matches when its host or one of its parent domains is listed.
 */
public class AdBlock {
    private final Set<String> hosts;
    private final Set<String> whiteHosts;

    public AdBlock(Context context) {
        hosts = readHosts(context, "adblock_hosts.txt");
        whiteHosts = readHosts(context, "adblock_white.txt");
    }

    private static Set<String> readHosts(Context context, String asset) {
        Set<String> set = new HashSet<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim().toLowerCase(Locale.US);
                if (!line.isEmpty() && !line.startsWith("#")) {
                    set.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return set;
    }

    public boolean isAd(String url) {
        return matches(hosts, url);
    }

    public boolean isWhite(String url) {
        return matches(whiteHosts, url);
    }

    /**
     * Only the host counts, never the path or query; a null URL or one without a host returns
     * false.
     */
    private static boolean matches(Set<String> set, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        while (true) {
            if (set.contains(host)) {
                return true;
            }
            // Each round drops the leftmost label: stats.g.doubleclick.net checks itself, then
            // g.doubleclick.net, then doubleclick.net. Matching is by whole labels, so
            // notdoubleclick.net never reaches doubleclick.net.
            int dot = host.indexOf('.');
            if (dot < 0) {
                return false;
            }
            host = host.substring(dot + 1);
        }
    }
}
