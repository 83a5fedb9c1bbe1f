package I2;

import social.UserInfo;

/** One row of AddFriendActivity's search: the user and my relation to it (none, sent, received, friend). */
public final class SearchResult {
    public final UserInfo user;
    public final String relation;
    public final boolean alreadyAdded;

    public SearchResult(UserInfo user, String relation) {
        this.user = user;
        this.relation = relation;
        this.alreadyAdded = relation.equals("friend");
    }
}
