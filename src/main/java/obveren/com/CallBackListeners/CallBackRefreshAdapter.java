/*
 * Told which row position to refresh, as after a delete.
 */
package obveren.com.CallBackListeners;

public interface CallBackRefreshAdapter {
    void onRefresh(int position);
}
