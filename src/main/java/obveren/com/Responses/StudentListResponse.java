package obveren.com.Responses;

import java.util.List;

/**
 * A child (studentID, name, picture, today's AM and PM presence); the server's answer holds them in
 * studentList.
 */
public class StudentListResponse {
    private List<StudentListResponse> studentList;
    private String studentID;
    private String studentName;
    private String studentPic;
    private boolean presentAm;
    private boolean presentPm;

    public List<StudentListResponse> getStudentList() {
        return studentList;
    }

    public String getStudentID() {
        return studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public boolean isPresentAm() {
        return presentAm;
    }

    public void setPresentAm(boolean presentAm) {
        this.presentAm = presentAm;
    }

    public boolean isPresentPm() {
        return presentPm;
    }

    public void setPresentPm(boolean presentPm) {
        this.presentPm = presentPm;
    }
}
