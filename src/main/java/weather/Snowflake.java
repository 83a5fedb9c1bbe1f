package weather;

// A snow flake of WeatherEffectView; settled flakes rest on a card until settleTime runs out.
public final class Snowflake {
    public float x;
    public float y;
    public float radius;
    public float velocityY;
    public float swayPhase;
    public float swayAmplitude;
    public float alpha;
    public boolean settled;
    public float settleTime;
    public float rotation;
    public float rotationSpeed;
    public int variant;
}
