package obveren.com.Responses;

import java.util.List;

/**
 * The answer's data holds one page of dates (dateArr) and one entry per child (checkInList); each
 * entry holds the child's presence on those dates, in the same order (am, pm).
 */
public class CheckInResponse {
    private CheckInResponse data;
    private boolean moreChild;
    private boolean moreDate;
    private String[] dateArr;
    private List<CheckInResponse> checkInList;
    private String studentName;
    private String studentPic;
    private boolean[] am;
    private boolean[] pm;

    public CheckInResponse getData() {
        return data;
    }

    public boolean isMoreChild() {
        return moreChild;
    }

    public boolean isMoreDate() {
        return moreDate;
    }

    public String[] getDateArr() {
        return dateArr;
    }

    public List<CheckInResponse> getCheckInList() {
        return checkInList;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentPic() {
        return studentPic;
    }

    public boolean[] getAm() {
        return am;
    }

    public boolean[] getPm() {
        return pm;
    }
}
