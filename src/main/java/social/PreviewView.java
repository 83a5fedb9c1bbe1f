package social;

/** A friend request as FriendRequestsActivity lists it: the request and whether I sent it. */
public final class PreviewView {
    public final CollectionUtil request;
    public final boolean outgoing;

    public PreviewView(CollectionUtil request, boolean outgoing) {
        this.request = request;
        this.outgoing = outgoing;
    }
}
