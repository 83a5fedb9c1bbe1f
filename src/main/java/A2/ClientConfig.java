package A2;

/** Case 22: the empty callback given to ToEpubActivity's overlay dismiss (nothing to do once hidden). */
public final class ClientConfig implements Runnable {
    public ClientConfig(int n) {
    }

    @Override
    public void run() {
    }
}
