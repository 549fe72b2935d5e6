package obveren.com.Responses;

/**
 * The school's details and privileges; the server's answer holds them in data.
 */
public class PrivilegesResponse {
    private PrivilegesResponse data;
    private String schoolName;
    private String schoolEmail;
    private String schoolWebSite;
    private String schoolContact1;
    private String schoolContact2;
    private String directorName;
    private String directorEmail;
    private String notes;
    private String time;
    private String schoolPic;
    private String color1;
    private String color2;
    private String color3;
    private boolean report;
    private boolean event;
    private boolean photo;
    private boolean checkIn;
    private boolean guardianInfo;
    private boolean evaluationInfo;
    private boolean nurseryEnable;

    public PrivilegesResponse getData() {
        return data;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolEmail() {
        return schoolEmail;
    }

    public String getSchoolWebSite() {
        return schoolWebSite;
    }

    public String getSchoolContact1() {
        return schoolContact1;
    }

    public String getSchoolContact2() {
        return schoolContact2;
    }

    public String getDirectorName() {
        return directorName;
    }

    public String getDirectorEmail() {
        return directorEmail;
    }

    public String getNotes() {
        return notes;
    }

    public String getTime() {
        return time;
    }

    public String getSchoolPic() {
        return schoolPic;
    }

    public String getColor1() {
        return color1;
    }

    public String getColor2() {
        return color2;
    }

    public String getColor3() {
        return color3;
    }

    public boolean isReport() {
        return report;
    }

    public boolean isEvent() {
        return event;
    }

    public boolean isPhoto() {
        return photo;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public boolean isGuardianInfo() {
        return guardianInfo;
    }

    public boolean isEvaluationInfo() {
        return evaluationInfo;
    }

    public boolean isNurseryEnable() {
        return nurseryEnable;
    }
}
