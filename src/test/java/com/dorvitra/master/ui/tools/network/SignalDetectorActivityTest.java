/*
 * Feeds the signal detector screen through Robolectric's telephony shadows and checks how it reads
 * and shows cells. The cell tests grant phone-state and fine-location permissions and seed
 * TelephonyManager with one LTE cell made by the shadow builders. They then open the screen and
 * wait until servingCells is filled and its dBm text is drawn. Other tests drive the permission
 * button without grants and call radioTechOf on a bare SignalStrength.
 */
package com.dorvitra.master.ui.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignalDetectorActivityTest {
    /**
     * Collects every text under the window's decor view, so tabs, cards and labels anywhere on the
     * screen are seen.
     */
    static List<String> shown(SignalDetectorActivity s) {
        return Screens.texts(s.getWindow().getDecorView());
    }

    @Test
    public void readsTheServingCellThenTheWifiTab() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both permissions are granted before the screen opens. The test without grants drives the
        // permission button instead.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // One registered LTE cell with MCC 460, MNC 00, TAC 4660 and CI 1234, RSRP -95 and RSRQ
        // -10.
        shadowOf(tm).setAllCellInfo(List.of(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4660).setCi(1234).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build()).build()));
        SignalDetectorActivity screen = Screens.openFromLauncher(SignalDetectorActivity.class);
        Stubs.waitFor(() -> !screen.servingCells.isEmpty() && shown(screen).contains("-95 dBm"));
        // The cell's dbm is the RSRP of -95. The shown text has a space ('-95 dBm') while the
        // values map under 'Rsrp' stores '-95dBm' without one.
        assertEquals(-95, screen.servingCells.get(0).dbm);
        assertTrue(shown(screen).contains("-95 dBm"));
        assertEquals("-95dBm", screen.servingCells.get(0).values.get("Rsrp"));

        Screens.click(screen, "Wi-Fi 信号");
        // The tab switch is polled rather than checked at once. With no Wi-Fi connection here, the
        // tab shows 未连接 Wi-Fi and showWifi is true.
        Stubs.waitFor(() -> shown(screen).contains("未连接 Wi-Fi"));
        assertTrue(screen.showWifi && shown(screen).contains("未连接 Wi-Fi"));
    }

    @Test
    public void withoutPermissionTheButtonAsksAndRemembers() {
        SignalDetectorActivity screen = Screens.openFromLauncher(SignalDetectorActivity.class);
        // Nothing is granted in this test, so the click must request READ_PHONE_STATE as the first
        // permission and set 'perm_asked' in the 'signal_detector' preferences.
        screen.permissionBtn.performClick();
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(screen.getSharedPreferences("signal_detector", 0).getBoolean("perm_asked", false));
    }

    @Test
    public void anUnregisteredCellIsNotShownAsRegistered() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Same cell as the first test, but unregistered.
        shadowOf(tm).setAllCellInfo(List.of(CellInfoLteBuilder.newBuilder().setRegistered(false)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4660).setCi(1234).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build()).build()));
        SignalDetectorActivity screen = Screens.openFromLauncher(SignalDetectorActivity.class);
        Stubs.waitFor(() -> !screen.servingCells.isEmpty() && shown(screen).contains("-95 dBm"));
        // The whole text list is the failure message, so a wrong label shows every text on screen.
        assertTrue(shown(screen).toString(), shown(screen).contains("未注册"));
        // contains matches whole strings, so no shown text may be exactly 已注册.
        assertFalse(shown(screen).contains("已注册"));
    }

    @Test
    public void anLteReadingIsNamedLte() {
        // Only the LTE part carries values; the CDMA, GSM, WCDMA, TD-SCDMA and NR parts are
        // default-constructed. radioTechOf must still name it LTE.
        SignalStrength lte = new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build(), new CellSignalStrengthNr());
        assertEquals("LTE", SignalDetectorActivity.radioTechOf(lte));
    }
}
