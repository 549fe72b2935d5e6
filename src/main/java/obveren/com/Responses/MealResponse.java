package obveren.com.Responses;

import java.util.List;

/**
 * A meal (mealID, title, date); the server's answer holds them in mealList.
 */
public class MealResponse {
    private List<MealResponse> mealList;
    private String mealID;
    private String mealTitle;
    private String dated;

    public List<MealResponse> getMealList() {
        return mealList;
    }

    public String getMealID() {
        return mealID;
    }

    public String getMealTitle() {
        return mealTitle;
    }

    public String getDated() {
        return dated;
    }
}
