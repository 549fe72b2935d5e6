package obveren.com.Responses;

import java.util.List;

/**
 * An event; the server's answer holds those of the chosen recipients in eventList.
 */
public class EventResponse {
    private List<EventResponse> eventList;
    private String eventTitle;
    private String eventDescription;
    private String startDate;
    private String endDate;
    private String price;
    private String iconPath;

    public List<EventResponse> getEventList() {
        return eventList;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getPrice() {
        return price;
    }

    public String getIconPath() {
        return iconPath;
    }
}
