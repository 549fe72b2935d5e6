package obveren.com.Responses;

import java.util.ArrayList;
import java.util.List;

/**
 * A daily report; its attachments are file names under baseUrl. The server's answer holds one page
 * of them in dailyReportList.
 */
public class DailyReportResponse {
    private List<DailyReportResponse> dailyReportList = new ArrayList<>();
    private String typeID;
    private String typeTitle;
    private String typeDescription;
    private String iconID;
    private String iconPath;
    private String createDate;
    private String baseUrl;
    private String className;
    private List<String> images = new ArrayList<>();
    private List<String> documents = new ArrayList<>();
    private List<String> videos = new ArrayList<>();

    public List<DailyReportResponse> getDailyReportList() {
        return dailyReportList;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public String getIconID() {
        return iconID;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getDocuments() {
        return documents;
    }

    public List<String> getVideos() {
        return videos;
    }
}
