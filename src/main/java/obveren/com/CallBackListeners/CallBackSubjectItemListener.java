/*
 * Receives the subject tapped in a SubjectAdapter grid.
 */
package obveren.com.CallBackListeners;

import obveren.com.Responses.SubjectResponse;

public interface CallBackSubjectItemListener {
    void onClickSubjectItem(SubjectResponse model);
}
