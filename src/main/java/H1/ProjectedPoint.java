package H1;

/** A sphere point projected onto the view: screen x, y, depth z and its perspective scale. */
public final class ProjectedPoint {
    public final float x, y, z, scale;

    public ProjectedPoint(float x, float y, float z, float scale, int n) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.scale = scale;
    }
}
