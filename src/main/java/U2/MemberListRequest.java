package U2;

import org.json.JSONObject;

/** A request on an account book, sent by BookRepository.enqueue: GET /account-books/{id}/members lists the book's members. */
public class MemberListRequest {
    public final String method, path, token;
    public final JSONObject body;

    public MemberListRequest(int defaults, String bookId, String token) {
        this("GET", BookRepository.bookPath(bookId) + "/members", token, null);
    }

    public MemberListRequest(String method, String path, String token, JSONObject body) {
        this.method = method;
        this.path = path;
        this.token = token;
        this.body = body;
    }
}
