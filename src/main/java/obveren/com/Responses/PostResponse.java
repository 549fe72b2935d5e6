package obveren.com.Responses;

public class PostResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
