package obveren.com.Responses;

/**
 * The answer to a saved milestone grade: the milestone's evaluation fields.
 */
public class EvaluationResponse extends PostResponse {
    private ListResponse data;

    public ListResponse getData() {
        return data;
    }
}
