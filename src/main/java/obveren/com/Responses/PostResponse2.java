package obveren.com.Responses;

/**
 * The answer to a saved milestone grade: the milestone's evaluation fields.
 */
public class PostResponse2 extends PostResponse {
    private ListResponse data;

    public ListResponse getData() {
        return data;
    }
}
