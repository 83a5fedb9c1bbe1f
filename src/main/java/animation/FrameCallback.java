package animation;

import android.graphics.RectF;
import android.view.Choreographer;

import com.dorvitra.master.widget.WeatherEffectView;

import java.util.List;

import J8.EmptyList;
import weather.Cloud;
import weather.RainDrop;
import weather.Ripple;
import weather.Snowflake;

// One physics step of WeatherEffectView per frame: moves every particle by the frame time, lands drops, splashes
// and flakes on the provider's card rectangles, respawns what leaves the screen, redraws and asks for the next frame.
public final class FrameCallback implements Choreographer.FrameCallback {
    private final WeatherEffectView view;

    public FrameCallback(WeatherEffectView view) {
        this.view = view;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        WeatherEffectView v = view;
        if (!v.running) {
            return;
        }
        // Seconds since the last frame, at most 50 ms so a stall does not teleport particles.
        float dt = v.lastFrameTime == 0L ? 1.0F / 60.0F : Math.min((frameTimeNanos - v.lastFrameTime) / 1.0E9F, 0.05F);
        v.lastFrameTime = frameTimeNanos;
        v.frameScale = dt * 60.0F;
        v.elapsed += dt;
        v.timeOffset = (v.timeOffset + dt * 1.6F) % 6.2831855F;
        v.items = v.cardRectProvider == null ? EmptyList.INSTANCE : (List) v.cardRectProvider.invoke();
        float width = v.viewWidth;
        float height = v.viewHeight;
        float wind = v.windSpeed;
        if ("rain".equals(v.effect)) {
            for (RainDrop drop : v.drops) {
                float oldY = drop.y;
                drop.x += ((drop.depth + 0.4F) * wind + drop.velocityX) * dt;
                drop.y += drop.velocityY * dt;
                RectF card = landed(v.items, drop.x, oldY, drop.y);
                if (card != null) {
                    v.emitRipples(drop.x, card.top, 1);
                }
                if (card != null || drop.y - drop.length > height || drop.x < -width * 0.3F || drop.x > width * 1.3F) {
                    v.initRainDrop(drop, false);
                }
            }
            for (Cloud cloud : v.clouds) {
                if (cloud.state == 0) {
                    float oldBottom = cloud.y + cloud.radius;
                    cloud.velocityY += height * 0.9F * dt;
                    cloud.x += (cloud.velocityX + wind * 0.5F) * dt;
                    cloud.y += cloud.velocityY * dt;
                    RectF card = landed(v.items, cloud.x, oldBottom, cloud.y + cloud.radius);
                    if (card != null) {
                        cloud.state = 1;
                        cloud.stateTime = 0.0F;
                        cloud.stateDuration = 0.12F;
                        cloud.y = card.top - cloud.baseRadius * 0.2F;
                        cloud.velocityY = 0.0F;
                        v.emitRipples(cloud.x, card.top, 5);
                    } else if (cloud.y - cloud.radius > height || cloud.x < -width * 0.1F || cloud.x > width * 1.1F) {
                        v.initCloud(cloud, false);
                    }
                } else {
                    cloud.stateTime += dt;
                    if (cloud.state == 2) {
                        cloud.x += cloud.velocityX * dt;
                    }
                    if (cloud.stateTime >= cloud.stateDuration) {
                        if (cloud.state == 1) {
                            cloud.state = 2;
                            cloud.stateTime = 0.0F;
                            cloud.stateDuration = 0.35F;
                        } else {
                            v.initCloud(cloud, false);
                        }
                    }
                }
            }
            for (Ripple ripple : v.ripples) {
                if (!ripple.active) {
                    continue;
                }
                ripple.life -= dt;
                if (ripple.life <= 0.0F) {
                    ripple.active = false;
                } else if (!ripple.flat) {
                    float oldY = ripple.y;
                    ripple.velocityY += height * 0.9F * dt;
                    ripple.x += ripple.velocityX * dt;
                    ripple.y += ripple.velocityY * dt;
                    RectF card = ripple.velocityY > 0.0F ? landed(v.items, ripple.x, oldY, ripple.y) : null;
                    if (card != null) {
                        ripple.flat = true;
                        ripple.y = card.top;
                    } else if (ripple.y > height) {
                        ripple.active = false;
                    }
                }
            }
        } else if ("snow".equals(v.effect)) {
            for (Snowflake flake : v.snowflakes) {
                flake.rotation = (flake.rotation + flake.rotationSpeed * dt) % 360.0F;
                if (flake.settled) {
                    // A settled flake rests for 3 s, fading out over the last second.
                    flake.settleTime += dt;
                    if (flake.settleTime > 2.0F) {
                        flake.alpha = Math.max(0.0F, flake.alpha - 255.0F * dt);
                    }
                    if (flake.settleTime > 3.0F) {
                        v.initSnowflake(flake, false);
                    }
                    continue;
                }
                float oldBottom = flake.y + flake.radius;
                flake.y += flake.velocityY * dt;
                flake.x += ((float) Math.cos(v.timeOffset + flake.swayPhase) * flake.swayAmplitude * 1.6F + wind * 0.6F) * dt;
                RectF card = landed(v.items, flake.x, oldBottom, flake.y + flake.radius);
                if (card != null) {
                    flake.settled = true;
                    flake.y = card.top - flake.radius;
                } else if (flake.y - flake.radius > height) {
                    v.initSnowflake(flake, false);
                } else if (flake.x < -flake.radius) {
                    flake.x += width + flake.radius * 2.0F;
                } else if (flake.x > width + flake.radius) {
                    flake.x -= width + flake.radius * 2.0F;
                }
            }
        }
        v.invalidate();
        if (v.running) {
            v.choreographer.postFrameCallback(this);
        }
    }

    // The card whose top edge was crossed between fromY and toY at x, or null.
    private static RectF landed(List items, float x, float fromY, float toY) {
        for (Object item : items) {
            RectF card = (RectF) item;
            if (x >= card.left && x <= card.right && fromY <= card.top && toY >= card.top) {
                return card;
            }
        }
        return null;
    }
}
