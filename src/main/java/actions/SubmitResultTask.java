package actions;

/** 1: a sponsor-list avatar's action, opening the user's profile, a screen the app does not have. */
public final class SubmitResultTask implements Runnable {
    public SubmitResultTask(Object activity, long id, String name, String avatar, int n) {
    }

    @Override
    public void run() {
    }
}
