package obveren.com.CallBackListeners;

import java.util.List;

import obveren.com.Responses.DailyReportResponse;

/**
 * A row's edit control; a null model cancels the edit.
 */
public interface CallBackOnEdit {
    void onClickEdit(DailyReportResponse model, List<String> images, List<String> docs);
}
