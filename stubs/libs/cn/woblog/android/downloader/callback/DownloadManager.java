// Stand-in for the downloader library's DownloadManager type (cn.woblog.android:downloader, not served by any
// registry); the app only declares a field of this type.
package cn.woblog.android.downloader.callback;

public interface DownloadManager {
}
