package signal;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

/** 1: one SignalDetectorActivity scan on its executor (cells or Wi-Fi by the tab), then the page; a scan asked for meanwhile runs next. */
public final class ScanTask implements Runnable {
    private final SignalDetectorActivity a;

    public ScanTask(SignalDetectorActivity a, int n) {
        this.a = a;
    }

    @Override
    public void run() {
        try {
            if (a.showWifi) a.readWifiInfo();
            else a.readCellData();
            a.runOnUiThread(a::renderContent);
        } finally {
            a.isScanning = false;
            if (a.pendingRescan) {
                a.pendingRescan = false;
                a.startScan();
            }
        }
    }
}
