package com.talteza.auto.welvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talteza.auto.service.mqtt.api.IMqttApi;
import com.talteza.auto.welvatra.api.IMusicApi;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The shell's server APIs, through the clients the shell makes per host. */
@RunWith(RobolectricTestRunner.class)
public class ServerApisTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aControlCommandReachesTheServer() {
        Object answer = RetrofitClient.getInstance("https://api.example").getService(IMusicApi.class)
                .sendControlCmd(Map.of("deviceKey", "dev-push-13", "cmd", "play")).toBlocking().single();
        assertEquals("{}", answer.toString().trim());
        List<Map<String, Object>> commands = (List<Map<String, Object>>) StandInServer.start().state.get("push.deviceCommands");
        assertTrue(commands.contains(Map.of("deviceKey", "dev-push-13", "cmd", "play")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getTicketAnswersTheTicketTheServerIssued() {
        Map<String, Object> ticket = ServiceClient.getInstance("https://api.example").getService(IMqttApi.class)
                .getTicket("dev-push-13", "android").toBlocking().single();
        assertEquals("dev-push-13", ticket.get("deviceKey"));
        Map<String, Map<String, String>> tickets = (Map<String, Map<String, String>>) StandInServer.start().state.get("push.tickets");
        assertEquals("android", tickets.get((String) ticket.get("ticket")).get("clientType"));
    }
}
