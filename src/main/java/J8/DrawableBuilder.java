package J8;

/** MomentsCopywritingActivity's helper field; the screen calls nothing on it. */
public final class DrawableBuilder {
}
