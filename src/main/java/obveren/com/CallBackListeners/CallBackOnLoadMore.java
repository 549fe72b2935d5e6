/*
 * Asked for the next page when the last row comes into view.
 */
package obveren.com.CallBackListeners;

public interface CallBackOnLoadMore {
    void onLoadMore();
}
