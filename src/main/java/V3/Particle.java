package V3;

/** One character seed on the dandelion sphere (unit-sphere x, y, z) and its scatter state. */
public final class Particle {
    public final String text;
    public final float y, x, z, size, rotation, speed, driftX;
    public long launchTime;
    public String state = "attached";
    public float alpha = 1f;

    public Particle(String text, float y, float x, float z, float size, float rotation, float speed, float driftX) {
        this.text = text;
        this.y = y;
        this.x = x;
        this.z = z;
        this.size = size;
        this.rotation = rotation;
        this.speed = speed;
        this.driftX = driftX;
    }
}
