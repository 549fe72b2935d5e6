package obveren.com.director;

import java.util.List;

import obveren.com.Responses.ClassListResponse;
import obveren.com.Responses.StudentListResponse;

/**
 * What the director's side menu tells the shown screen.
 */
public interface CallBackSubMenu {
    void onClickViewClass();

    void onClickClassItem(List<ClassListResponse> classList, List<StudentListResponse> studentList, StudentListResponse student);

    void onClassLongPress(String classId);

    void onClickSelectAll();
}
