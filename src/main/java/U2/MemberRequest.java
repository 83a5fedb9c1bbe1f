package U2;

/** DELETE /account-books/{id}/members/{member}: removes a member or withdraws a pending invitation. */
public final class MemberRequest extends MemberListRequest {
    public MemberRequest(int defaults, long memberId, String bookId, String token) {
        super("DELETE", BookRepository.bookPath(bookId) + "/members/" + memberId, token, null);
    }
}
