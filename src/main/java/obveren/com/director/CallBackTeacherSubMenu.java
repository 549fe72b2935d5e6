package obveren.com.director;

import java.util.List;

import obveren.com.Responses.StudentListResponse;

/**
 * What the teacher's side menu tells the shown screen.
 */
public interface CallBackTeacherSubMenu {
    void onClickStudentItem(List<StudentListResponse> students, StudentListResponse student);
}
