package obveren.com.Responses;

/**
 * A milestone with the grade of each of its three levels (ev1..ev3), or, built by GradeDialog, the
 * grade of one level (marks, status).
 */
public class ListResponse {
    private String milestoneID;
    private String milestoneTitle;
    private String evaluationID;
    private String marks;
    private String createDate;
    private boolean status;
    private String ev1Comments;
    private String ev2Comments;
    private String ev3Comments;
    private boolean ev1status;
    private boolean ev2status;
    private boolean ev3status;

    public ListResponse(String milestoneID, String evaluationID, String marks, String createDate, boolean status) {
        this.milestoneID = milestoneID;
        this.evaluationID = evaluationID;
        this.marks = marks;
        this.createDate = createDate;
        this.status = status;
    }

    public String getMilestoneID() {
        return milestoneID;
    }

    public String getMilestoneTitle() {
        return milestoneTitle;
    }

    public String getEvaluationID() {
        return evaluationID;
    }

    public String getMarks() {
        return marks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEv1Comments() {
        return ev1Comments;
    }

    public String getEv2Comments() {
        return ev2Comments;
    }

    public String getEv3Comments() {
        return ev3Comments;
    }

    public boolean isEv1status() {
        return ev1status;
    }

    public boolean isEv2status() {
        return ev2status;
    }

    public boolean isEv3status() {
        return ev3status;
    }
}
