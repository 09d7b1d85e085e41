/*
 * Told each file's relative path just before it downloads.
 */
package garteto.cagecache;

public interface ProgressSink {
    void onProgress(String resourcePath);
}
