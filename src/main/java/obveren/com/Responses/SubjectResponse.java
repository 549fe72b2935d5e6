package obveren.com.Responses;

import java.util.List;

/**
 * A subject icon (id, picture, subject name); the server's answer holds them in subjectList.
 */
public class SubjectResponse {
    private List<SubjectResponse> subjectList;
    private String iconID;
    private String iconPath;
    private String iconSubject;

    public List<SubjectResponse> getSubjectList() {
        return subjectList;
    }

    public String getIconID() {
        return iconID;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIconSubject() {
        return iconSubject;
    }
}
