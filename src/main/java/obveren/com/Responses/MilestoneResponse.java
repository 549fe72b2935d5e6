package obveren.com.Responses;

import java.util.List;

public class MilestoneResponse {
    private List<ListResponse> milestoneList;

    public List<ListResponse> getMilestoneList() {
        return milestoneList;
    }
}
