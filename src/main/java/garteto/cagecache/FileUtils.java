/*
 * Mirrors remote game files into a cache on external storage, writing each under the storage root,
 * mostly below CACHE_DIR. fetch does the HTTP transfer, while fetchToCache and getFile skip files
 * already present. pages reads an atlas "pack" file so its page images can be fetched beside it.
 * loadCageResources runs the cache download for a whole cage on its own thread and reports through
 * a ResponseListener, and a ProgressSink hears each file's name just before it downloads. Deletion
 * helpers clear single files or whole directories.
 */
package garteto.cagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.api.ResponseListener;
import garteto.model.CageData;
import garteto.model.ItemData;
import garteto.model.Parrot;
import garteto.util.GameConfig;
import garteto.util.ToastUtil;

/**
 * Downloads and cached files. Relative paths are under the external storage root; the game's cache
 * is CACHE_DIR, and remote files come from GameConfig.shareTitle plus the same relative path.
 */
public class FileUtils {
    /**
     * Relative to the external storage root, not a full path; cached files keep their remote
     * relative path, so remote "a/b/pack" is stored as CACHE_DIR + "a/b/pack".
     */
    public static final String CACHE_DIR = "/Android/data/com.taldetor.android.game.birdlandnew/.cache/";

    /**
     * Every path in this class goes through here, so a leading slash, as in CACHE_DIR, still lands
     * under the storage root.
     */
    private static File external(String relPath) {
        return new File(Environment.getExternalStorageDirectory(), relPath);
    }

    /**
     * Fetches the cage's theme, item packs, bird atlases and bird XML that are neither embedded
     * nor cached, on a worker thread, then calls onSuccess; a failed download calls onError(url, e).
     */
    public static void loadCageResources(final CageData cage, final ResponseListener listener, final ProgressSink sink) {
        // Downloads block, so they run on a new thread; both listener callbacks are called on that
        // thread, not the UI thread.
        new Thread() {
            @Override
            public void run() {
                // Holds the URL being fetched so onError can name it. For a failed atlas page it
                // still names the pack, since only top-level entries set it, and it stays null if
                // the failure comes before the first download.
                String current = null;
                try {
                    // Collects cache-relative paths in order: the theme, the item packs, then each
                    // bird's atlas and XML; downloads follow that order one at a time.
                    ArrayList files = new ArrayList();
                    if (!cage.themeEmbedded) {
                        files.add(cage.themePath);
                    }
                    for (Iterator it = cage.packs.values().iterator(); it.hasNext();) {
                        ItemData pack = (ItemData) it.next();
                        if (!pack.fromEmbed) {
                            files.add(pack.path + "/pack");
                        }
                    }
                    for (int i = 0; i < cage.birds.size(); i++) {
                        Parrot parrot = (Parrot) cage.birds.get(i);
                        if (!parrot.fromEmbed) {
                            // Both bird paths are built from config values and the bird's fields,
                            // and fetchToCache then prefixes them with shareTitle.
                            files.add(GameConfig.shareImageUrl + "/" + parrot.colors + "/pack");
                            files.add(GameConfig.shareLink + "/" + parrot.specie + ".xml");
                        }
                    }
                    for (int i = 0; i < files.size(); i++) {
                        current = GameConfig.shareTitle + files.get(i);
                        fetchToCache((String) files.get(i), sink);
                    }
                    // Set only after every download has succeeded; any exception skips it and goes
                    // to onError, leaving the files fetched so far in the cache.
                    cage.resourcesLoaded = true;
                    listener.onSuccess(new JSONObject());
                } catch (Exception e) {
                    listener.onError(current, e);
                }
            }
        }.start();
    }

    // Downloads a cache-relative file if missing; for an atlas "pack" file, also its page images.
    private static void fetchToCache(String relPath, ProgressSink sink) throws IOException {
        // Existence is the only check and a present file is never refreshed, which is why fetch
        // only ever leaves complete files in place.
        File file = external(CACHE_DIR + relPath);
        if (!file.exists()) {
            if (sink != null) {
                sink.onProgress(relPath);
            }
            fetch(GameConfig.shareTitle + relPath, file);
        }
        // Pages are read even when the pack was already cached, so missing page images are still
        // fetched. Example: "birds/red/pack" naming "red.png" gives "birds/red/" + "red.png" =
        // "birds/red/red.png", which does not end in "/pack", so the recursion stops there.
        ArrayList pages = pages(relPath, file);
        for (int i = 0; i < pages.size(); i++) {
            fetchToCache(relPath.substring(0, relPath.length() - 4) + pages.get(i), sink);
        }
    }

    // The page images that an atlas "pack" file names; none for other files.
    private static ArrayList pages(String relPath, File file) throws IOException {
        ArrayList pages = new ArrayList();
        // Only paths ending in "/pack" are parsed; any other file gives an empty list.
        if (relPath.endsWith("/pack")) {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    // A bare file name ending in ".png" counts as a page; lines holding a colon
                    // are key/value entries and are skipped.
                    if (line.endsWith(".png") && !line.contains(":")) {
                        pages.add(line);
                    }
                }
            } finally {
                reader.close();
            }
        }
        return pages;
    }

    private static void fetch(String url, File target) throws IOException {
        // Creates missing parent directories first, since FileOutputStream cannot.
        target.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, redirects included, fails the download with an
            // IOException.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            // Writes to a sibling ".part" file and renames it at the end, so the target appears
            // only once it is complete and a broken transfer never passes the exists checks.
            File part = new File(target.getPath() + ".part");
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // renameTo reports failure only by returning false, so that is turned into an
            // IOException here.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Caches every file that a reply's "resources" object names, except those of a part marked
     * "from_embed": 1 (shipped in the APK).
     */
    public static void copyResources(JSONObject resources) throws JSONException, IOException {
        // Checked at each nesting level, so one marked part skips its whole subtree while its
        // siblings are still cached.
        if (resources.optInt("from_embed", 0) == 1) {
            return;
        }
        // Example: {"theme": "t/a/pack", "items": {"from_embed": 1, "x": "i/b/pack"}, "name":
        // "red"} caches only t/a/pack, because "items" is skipped and "name" holds no slash.
        for (Iterator it = resources.keys(); it.hasNext();) {
            Object value = resources.get((String) it.next());
            if (value instanceof JSONObject) {
                copyResources((JSONObject) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    fetchToCache(array.getString(i), null);
                }
            } else if (value instanceof String && ((String) value).contains("/")) {
                fetchToCache((String) value, null);
            }
        }
    }

    /**
     * Always downloads and overwrites any existing file; the path is relative to the storage root,
     * not to CACHE_DIR.
     */
    public static void copyFile(String remoteUrl, String extRelPath) throws Exception {
        fetch(remoteUrl, external(extRelPath));
    }

    /**
     * Like copyFile but under CACHE_DIR, reporting the name first; an existing copy is replaced.
     */
    public static void saveFile(String remoteUrl, String cacheRelName, ProgressSink sink) throws Exception {
        if (sink != null) {
            sink.onProgress(cacheRelName);
        }
        fetch(remoteUrl, external(CACHE_DIR + cacheRelName));
    }

    /**
     * Unlike fetchToCache, this takes a full URL and downloads without checking for an existing
     * file, pages included.
     */
    public static File download(String url, String extRelPath, ProgressSink sink) throws Exception {
        if (sink != null) {
            sink.onProgress(extRelPath);
        }
        File file = external(extRelPath);
        fetch(url, file);
        ArrayList pages = pages(extRelPath, file); // an atlas "pack" comes with its page images, beside it
        for (int i = 0; i < pages.size(); i++) {
            // Page URLs replace the last four characters of url, the "pack" of an atlas URL:
            // ".../red/pack" with page "red.png" gives ".../red/red.png", saved next to the pack
            // file.
            fetch(url.substring(0, url.length() - 4) + pages.get(i), new File(file.getParentFile(), (String) pages.get(i)));
        }
        return file;
    }

    /**
     * The cached copy of url at extRelPath, downloaded first if absent.
     */
    public static File getFile(String url, String extRelPath, ProgressSink sink) throws Exception {
        // Only the main file is checked, so when it exists its atlas pages are assumed present
        // too; download failures propagate to the caller.
        File file = external(extRelPath);
        if (!file.exists()) {
            download(url, extRelPath, sink);
        }
        return file;
    }

    /**
     * The image of url cached in extRelDir, downloaded first if absent; null when it cannot be had.
     */
    public static Bitmap readBitmap(String url, String extRelDir) {
        try {
            // extRelDir is joined directly to the name that ToastUtil.toFileName derives from url,
            // so it needs its trailing separator.
            File file = getFile(url, extRelDir + ToastUtil.toFileName(url), null);
            // BitmapFactory.decodeFile also returns null for a file it cannot decode.
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String extRelPath) {
        return deleteFile(external(extRelPath));
    }

    /**
     * False when the file is absent or delete fails.
     */
    public static boolean deleteFile(File file) {
        return file.exists() && file.delete();
    }

    /**
     * Children are removed first because File.delete fails on a non-empty directory.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        file.delete();
    }

    public static void clearDirectory(File dir) {
        // listFiles gives null for a non-directory or a read error, and the loop then does
        // nothing.
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteRecursively(children[i]);
        }
    }

    /**
     * Replaces a cached file with a fresh copy from the remote base.
     */
    public static void deleteCacheFile(String relPath) throws IOException {
        // A pack's page images are not deleted, so fetchToCache refetches the pack itself and only
        // those pages that are missing.
        deleteFile(CACHE_DIR + relPath);
        fetchToCache(relPath, null);
    }
}
