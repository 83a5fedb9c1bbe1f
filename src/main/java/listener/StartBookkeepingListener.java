/*
 * Runs a speed test: a tap starts test on a new thread, and a tap while running clears the
 * activity's running flag. test measures ping, then download and upload through measure, and saves
 * the result. measure starts worker threads that share one byte counter while the calling thread
 * samples it. Each run is tied to its thread in tester, and live tells any thread whether that run
 * is still current and not stopped.
 */
package listener;

import android.view.Choreographer;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;

import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import speed.NetworkUpdate;
import speed.SpeedPreset;
import speedkit.SalaryCalculator;
import storage.ResourceHelper;

/**
 * 10: SpeedTestActivity's start button: ping (fastest of three requests to the first target), download from it and
 * upload to the second, each for the level's time on its number of connections; the test is saved to the history.
 * A tap while running stops it.
 */
public final class StartBookkeepingListener implements View.OnClickListener {
    private final SpeedTestActivity a;
    /**
     * Holds the thread of the current run; it is volatile so worker threads and the UI thread see
     * a newer run replace it.
     */
    private volatile Thread tester;

    private boolean live(Thread t) {
        // False once the user stops the test or a newer run has replaced t.
        return tester == t && a.getRunning();
    }

    public StartBookkeepingListener(int n, SpeedTestActivity a) {
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (a.getRunning()) {
            a.setRunning(false);
            return;
        }
        a.setRunning(true);
        a.setPhase(1);
        a.setPingMs(null);
        a.setDownloadSpeed(0);
        a.setUploadSpeed(0);
        a.updateStats();
        a.updatePing();
        Choreographer.getInstance().postFrameCallback(a.getFrameCallback());
        // Assigning a new thread makes any older run's thread fail live and skip its UI cleanup.
        tester = new Thread(this::test);
        tester.start();
    }

    void test() {
        SpeedPreset p = SpeedTestActivity.presets.get(a.getLevel());
        boolean failed = false;
        Thread self = Thread.currentThread();
        try {
            String target = a.getTestUrls().get(0);
            double best = Double.MAX_VALUE;
            for (int i = 0; i < 3; i++) {
                long t = System.nanoTime();
                a.getHttpClient().newCall(new Request.Builder().url(target).build()).execute().close();
                // Keeps the fastest of three requests, e.g. 42.1, 38.7 and 55.0 ms give 38.7.
                best = Math.min(best, (System.nanoTime() - t) / 1e6);
            }
            if (!live(self)) throw new InterruptedException("stopped");
            a.setPingMs(best);
            a.runOnUiThread(new NetworkUpdate(a, 1));
            a.setPhase(2);
            double down = measure(p, target, 0);
            a.setDownloadSpeed(down);
            a.setPhase(3);
            // The upload size is the first value of the size map in its iteration order.
            double up = measure(p, a.getTestUrls().get(1), a.getUploadSizeMap().values().iterator().next());
            a.setUploadSpeed(up);
            a.setPhase(4);
            ResourceHelper.saveRecord(a, new SalaryCalculator(a.getNetworkType(), a.getSsid() != null ? a.getSsid() : a.getDeviceBrand(),
                    System.currentTimeMillis(), down, up, best));
        } catch (Exception e) {
            // An exception after a stop or replacement is the stop itself, so no error toast is
            // shown.
            failed = live(self);
        }
        boolean showError = failed;
        a.runOnUiThread(() -> {
            // A newer run owns the screen now, so this one leaves it alone.
            if (tester != self) return;
            a.setRunning(false);
            // Only a finished test (phase 4) keeps its phase; a stop or failure returns to 0.
            if (a.getPhase() < 4) a.setPhase(0);
            if (showError) Toast.makeText(a, "测速失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            a.updateStats();
            a.updatePing();
            a.updateSpeed(0f);
        });
    }

    /**
     * The level's connections repeat the request until its time is up (uploadSize 0 = download); every 200 ms the Mbps
     * of that slice is a sample, and the result is SpeedTestActivity.trimmedAverage of them.
     */
    double measure(SpeedPreset p, String url, int uploadSize) throws Exception {
        AtomicLong bytes = new AtomicLong();
        // The test thread is captured so workers check the run's liveness, not their own thread.
        Thread self = Thread.currentThread();
        AtomicReference<Exception> failure = new AtomicReference<>();
        a.setStartTime(System.currentTimeMillis());
        long end = a.getStartTime() + p.durationMs;
        Thread[] workers = new Thread[p.connections];
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new Thread(() -> {
                byte[] buf = new byte[16384];
                // Each worker repeats requests until a stop, the phase's end time or any worker's
                // failure.
                while (live(self) && System.currentTimeMillis() < end && failure.get() == null) {
                    Request.Builder b = new Request.Builder().url(url);
                    if (uploadSize > 0) b.post(new RequestBody() {
                        public MediaType contentType() { return null; }
                        public long contentLength() { return uploadSize; }
                        public void writeTo(BufferedSink sink) throws java.io.IOException {
                            // Writes zero-filled 16384-byte chunks, the last one shorter, counting
                            // bytes as they enter the sink.
                            for (long left = uploadSize; left > 0 && live(self) && System.currentTimeMillis() < end; left -= buf.length) {
                                sink.write(buf, 0, (int) Math.min(buf.length, left));
                                bytes.addAndGet(Math.min(buf.length, left));
                            }
                        }
                    });
                    try (Response r = a.getHttpClient().newCall(b.build()).execute()) {
                        InputStream in = r.body().byteStream();
                        // Download only: counts each read until the body ends or time is up; an
                        // upload's response body is not read.
                        for (int k; uploadSize == 0 && System.currentTimeMillis() < end && (k = in.read(buf)) > 0; ) bytes.addAndGet(k);
                    } catch (Exception e) {
                        // A request cut off by the end of the phase or a stop is not a failure.
                        if (live(self) && System.currentTimeMillis() < end) failure.set(e);
                    }
                }
            });
            workers[i].start();
        }
        ConcurrentLinkedQueue<Double> samples = new ConcurrentLinkedQueue<>();
        while (live(self) && System.currentTimeMillis() < end && failure.get() == null) {
            Thread.sleep(200);
            // Converts the last slice's bytes to Mbps over 0.2 s: 2500000 bytes are 20 Mbit,
            // giving 100 Mbps.
            double mbps = bytes.getAndSet(0) * 8 / 1e6 / 0.2;
            samples.add(mbps);
            if (uploadSize == 0) a.setSampleDown(mbps);
            else a.setSampleUp(mbps);
        }
        // All workers are joined before a failure or stop is reported, so every worker has ended
        // when measure returns or throws.
        for (Thread w : workers) w.join();
        if (failure.get() != null) throw failure.get();
        if (!live(self)) throw new InterruptedException("stopped");
        return SpeedTestActivity.trimmedAverage(samples);
    }
}
