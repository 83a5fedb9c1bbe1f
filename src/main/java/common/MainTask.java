package common;

import com.dorvitra.master.MainActivity;

/** Runnable dispatcher run on the launcher: 5 after an account switch (pendingAction 4), reload it for the new account. */
public final class MainTask implements Runnable {
    private final int n;

    public MainTask(int n) {
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 5 && MainActivity.pendingAction == 4 && MainActivity.instance != null) {
            MainActivity.pendingAction = 0;
            MainActivity.instance.recreate();
        }
    }
}
