/*
 * Robolectric tests for two rules that API calls depend on. ApiIntentService.wasRequestSuccessful
 * decides success from the JSON answer. EhcApi.sendRequest returns the server's JSON and
 * broadcasts on some answers. The second test runs a local echo server, so each request body
 * becomes the answer, and it records the local broadcasts a receiver gets.
 */
package org.alvedex.oikosoutreach.api.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.alvedex.oikosoutreach.api.ehc.EhcApi;
import org.alvedex.oikosoutreach.host.AppHost;
import org.alvedex.oikosoutreach.host.RunEnqueuedWork;
import org.alvedex.oikosoutreach.jobs.AppData;
import org.alvedex.oikosoutreach.util.BroadcastUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules every API call rests on: which answers count as a success, and which answers
 * EhcApi.sendRequest turns into a logout (job 20) or a forced update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunEnqueuedWork.class)
public class ApiAnswerRulesTest {

    /** The app's request sender, as the API classes use it. */
    private static final class Sender extends EhcApi {
        /**
         * Passes the test application's context, so the broadcasts sendRequest sends go through
         * LocalBroadcastManager for that same application, where the receiver listens.
         */
        JSONObject send(String url, JSONObject request) throws Exception {
            return sendRequest(RuntimeEnvironment.getApplication(), url, request);
        }
    }

    @Test
    public void onlyOkWithoutErrorMessageIsSuccess() throws JSONException {
        ApiIntentService service = new ApiIntentService();

        // Success needs result OK and no error_message. An OK with a message fails, and so do an
        // empty object and null.
        assertTrue(service.wasRequestSuccessful(new JSONObject("{\"result\":\"OK\"}")));
        assertFalse(service.wasRequestSuccessful(new JSONObject("{\"result\":\"OK\",\"error_message\":\"Partly done\"}")));
        assertFalse(service.wasRequestSuccessful(new JSONObject("{\"result\":\"ERROR\",\"error_message\":\"Failed\"}")));
        assertFalse(service.wasRequestSuccessful(new JSONObject("{}")));
        assertFalse(service.wasRequestSuccessful(null));
    }

    @Test
    public void loginRequiredLogsOutAndUpdateAsksForUpdate() throws IOException, JSONException {
        // A server that answers each request with the request's own body.
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Echoing the body lets each request choose its own answer, so one server covers all four
        // cases.
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        // Port 0 asks the system for a free port, so the URL is built from the address the server
        // actually bound.
        String url = "http://" + echo.getAddress().getHostString() + ":" + echo.getAddress().getPort() + "/api.php";
        List<String> heard = new ArrayList<>();
        AppHost.settle();
        IntentFilter filter = new IntentFilter(BroadcastUtil.ACTION_ERROR_LOGOUT);
        filter.addAction(BroadcastUtil.ACTION_FORCE_UPDATE);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the action with the update message when that extra is present, otherwise
                // with the error message, so one list shows both kinds.
                heard.add(intent.getAction() + ": " + (intent.hasExtra(BroadcastUtil.BROADCAST_KEY_UPDATE_MESSAGE)
                        ? intent.getStringExtra(BroadcastUtil.BROADCAST_KEY_UPDATE_MESSAGE)
                        : intent.getStringExtra(BroadcastUtil.BROADCAST_KEY_ERROR_MESSAGE)));
            }
        }, filter);

        // The finally block stops the server even when an assertion inside fails.
        try {
            for (String answer : new String[] {
                    "{\"result\":\"ERROR\",\"error_message\":\"Login required\"}",
                    "{\"result\":\"ERROR\",\"error_message\":\"Outreach not found\"}",
                    "{\"result\":\"UPDATE\",\"update_content\":\"Please update\"}",
                    "{\"result\":\"OK\"}"}) {
                JSONObject returned = AppData.offMain(() -> new Sender().send(url, new JSONObject(answer)));
                // sendRequest returns the answer unchanged even for ERROR and UPDATE results; the
                // broadcasts are side effects.
                assertEquals(answer, returned.toString());
            }
            AppHost.settle();
        } finally {
            echo.stop(0);
        }

        // Only the Login required error logs out. Outreach not found sends nothing, UPDATE carries
        // its update_content as the message, and OK sends nothing.
        assertEquals(Arrays.asList("action_error_logout: Login required", "action_force_update: Please update"), heard);
    }
}
