/*
 * Hands a graded milestone back with its evaluation level.
 */
package obveren.com.CallBackListeners;

import obveren.com.Responses.ListResponse;

public interface CallBackMarkEvaluation {
    void onMarkEvaluation(int level, ListResponse result);
}
