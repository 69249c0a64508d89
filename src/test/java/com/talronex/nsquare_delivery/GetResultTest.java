/*
 * Checks that GetResult hands each call's reply to the listener that was set when the call was
 * made, tagged with the call number it was given. Replies go into a concurrent map under the
 * listener name joined with the call number, so "a1" and "b2" show which listener got which call.
 * Each test waits until two entries are stored before it reads any field. The second test points
 * the base URLs at a closed port and at an unknown path, and checks that both failures still reach
 * the listener as a reply whose Result is "false".
 */
package com.talronex.nsquare_delivery;

import com.google.gson.JsonObject;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

public class GetResultTest extends BackendSupport {

    /**
     * A concurrent map because replies are stored from the network callback, not from the test
     * thread. Keys join name and call number, so listener "a" with call "1" gives "a1".
     */
    private final Map<String, JsonObject> got = new ConcurrentHashMap<>();

    /**
     * Builds a listener that stores each reply under its own name plus the call number, so a reply
     * routed to the wrong listener shows up as a missing key.
     */
    private GetResult.MyListener listener(String name) {
        return (result, callNo) -> got.put(name + callNo, result);
    }

    private static JsonObject code() {
        JsonObject o = new JsonObject();
        o.addProperty("deli_code", "D100");
        return o;
    }

    private String field(String key, String name) {
        // If nothing was stored under the key, get returns null and this throws, so the test
        // fails.
        return got.get(key).get(name).getAsString();
    }

    // Two calls in flight: each reply reaches the listener set for its call, with its tag.
    @Test
    public void repliesReachTheListenerOfTheirCall() {
        GetResult r = new GetResult();
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "9876543210");
        login.addProperty("password", "secret");
        r.setMyListener(listener("a"));
        r.callForLogin(APIClient.getInterface().getAssistLogin(login), "1");
        // The listener is replaced while call 1 may still be in flight; the assertions prove call
        // 1 keeps listener "a".
        r.setMyListener(listener("b"));
        r.callForLogin(APIClient.getInterface().getAssistStatus(code()), "2");
        waitFor(() -> got.size() == 2);
        assertEquals("Login successful", field("a1", "ResponseMsg"));
        assertEquals("Status loaded", field("b2", "ResponseMsg"));
    }

    // A closed port and an HTTP error still reach the listener, with Result "false".
    @Test
    public void failedCallsReachTheirListener() throws Exception {
        // Binding to port 0 takes a free port, and closing it at once leaves a port with nothing
        // listening, so the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("nsquare.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        // The unknown "none/" path on the live backend gives the HTTP error case rather than a
        // connection failure.
        System.setProperty("nsquare.recide_base_url", backend.url() + "none/");
        GetResult r = new GetResult();
        r.setMyListener(listener("a"));
        r.callForLogin(APIClient.getInterface().getAssistStatus(code()), "1");
        r.callForLogin(APIClient.getRecideInterface().getAssistStatus(code()), "2");
        waitFor(() -> got.size() == 2);
        assertEquals("false", field("a1", "Result"));
        assertEquals("false", field("a2", "Result"));
    }
}
