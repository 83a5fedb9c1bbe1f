package com.dorvitra.master.ui.tools.dataquery;

import static org.junit.Assert.assertTrue;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.ipriskquery.IpRiskQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Set;

import api.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class IpRiskQueryActivityTest {
    @Test
    public void queriesTypedAddressAndShowsBadInputError() throws Exception {
        Stubs.start();
        IpRiskQueryActivity screen = Screens.openFromLauncher(IpRiskQueryActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(Screens.texts(screen.contentFrame).contains("127.0.0.1"));

        screen.ipInput.setText("192.168.1.8");
        Screens.click(screen, "立即查询");
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(Screens.texts(screen.contentFrame).contains("局域网"));
        assertTrue(Screens.texts(screen.contentFrame).contains("192.168.1.8"));

        screen.ipInput.setText("no-such");
        Screens.click(screen, "立即查询");
        Stubs.waitFor(() -> !screen.loading);
        assertTrue(screen.result == null && screen.errorMessage.startsWith("查询失败"));
    }

    @Test
    public void anOlderAnswerDoesNotEndANewerQuery() throws Exception {
        Stubs.start();
        IpRiskQueryActivity screen = Screens.openFromLauncher(IpRiskQueryActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // This snapshot of the threads alive before the query lets the loop below join only the
        // threads the query started.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        screen.queryIp("127.0.0.1");
        // Its thread ends once its answer is posted to the main looper, where the answer is not yet run
        // when the next query starts; that one gets no answer.
        for (Thread query : Thread.getAllStackTraces().keySet()) {
            // Only new threads with the default Thread- name prefix are joined, each for at most
            // ten seconds.
            if (!running.contains(query) && query.getName().startsWith("Thread-")) query.join(10_000);
        }
        String base = ApiClient.baseUrl;
        // ServerSocket(0) binds a free local port, and no reply is ever written on it, so the
        // request stays pending while the socket is open.
        try (ServerSocket silent = new ServerSocket(0)) {
            ApiClient.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
            screen.ipInput.setText("192.168.1.8");
            Screens.click(screen, "立即查询");
            // This is checked right away: the earlier answer, still queued on the main looper,
            // must not end this query or set a result.
            assertTrue(screen.loading && screen.result == null);
        } finally {
            // baseUrl is static, so it is restored even when an assertion fails.
            ApiClient.baseUrl = base;
        }
    }
}
