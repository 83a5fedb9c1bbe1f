package weather;

// A splash droplet thrown up by an impact; flat once it lands on a card.
public final class Ripple {
    public boolean active;
    public boolean flat;
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float life;
    public float maxLife;
    public float radius;
}
