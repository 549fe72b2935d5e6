package obveren.com.Responses;

import java.util.List;

/**
 * A class of the school; the server's answer holds them in classList.
 */
public class ClassListResponse {
    private List<ClassListResponse> classList;
    private String classID;
    private String classTitle;

    public List<ClassListResponse> getClassList() {
        return classList;
    }

    public String getClassID() {
        return classID;
    }

    public String getClassTitle() {
        return classTitle;
    }
}
