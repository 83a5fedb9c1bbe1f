package O2;

/** A game room of PlaygroundActivity's list: status 1 waits for a player, 2 is playing. */
public final class RoomInfo {
    /** The games the playground offers, as the server names them. */
    public static final String[] GAMES = {"gomoku", "chess"};

    public final long id;
    public final String gameType;
    public final int status;
    public final String hostName;
    public final String hostAvatar;
    public final String whiteAvatar;

    public RoomInfo(long id, String gameType, int status, String hostName, String hostAvatar, String whiteAvatar) {
        this.id = id;
        this.gameType = gameType;
        this.status = status;
        this.hostName = hostName;
        this.hostAvatar = hostAvatar;
        this.whiteAvatar = whiteAvatar;
    }
}
