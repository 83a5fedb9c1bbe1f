package weather;

// A bitmap rain drop of WeatherEffectView; state 0 falling, 1 squashing on a card, 2 spreading.
public final class Cloud {
    public float x;
    public float y;
    public float radius;
    public float baseRadius;
    public float velocityX;
    public float velocityY;
    public int state;
    public float stateTime;
    public float stateDuration;
}
