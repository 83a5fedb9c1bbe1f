package weather;

// A rain streak of WeatherEffectView; depth 0 is far, 1 is near.
public final class RainDrop {
    public float x;
    public float y;
    public float depth;
    public float velocityX;
    public float velocityY;
    public float length;
    public float strokeWidth;
}
