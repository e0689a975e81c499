// Stand-in for the app's servers: the push area's endpoints of the stand-in server (push device
// registration, notification open reports, image upload).
package standin.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /message-gateway/api/v2/push/devices (JSON {device_token, push_channel, rom, rom_version}):
 * keeps the device by token in state "push.devices"; a blank token is refused (400).
 * POST /message-gateway/api/v1/push/client/open-report (JSON {pushInfoId, sendDate, magnitude}):
 * keeps the report in state "push.openReports".
 * POST /sfs-gateway/api/v2/upload (multipart part "multipartRequest"): keeps the image and
 * answers {"urls":[its url]}; GET /sfs-gateway/files/NAME serves it back (404 if none).
 * GET /connection-server/api/v1/sign/getTicket?deviceKey&clientType: issues a ticket, kept in
 * state "push.tickets" (ticket -> the query); no deviceKey is refused (400).
 * POST /vala-server/api/v1/user/device/uniAccess (JSON command): keeps it in "push.deviceCommands".
 */
final class PushHandlers {

    @SuppressWarnings("unchecked")
    static void install(StandInServer server) {
        Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
        List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
        server.state.put("push.devices", devices);
        server.state.put("push.openReports", reports);
        Map<String, byte[]> uploads = new ConcurrentHashMap<>();
        server.state.put("push.uploads", uploads);

        server.handle("/message-gateway/api/v2/push/devices", call -> {
            Map<String, Object> device = call.json(Map.class);
            Object token = device == null ? null : device.get("device_token");
            if (token == null || token.toString().trim().isEmpty()) {
                call.error(400, 400, "device_token is required");
                return;
            }
            devices.put(token.toString(), device);
            call.json(200, Collections.emptyMap());
        });

        server.handle("/message-gateway/api/v1/push/client/open-report", call -> {
            Map<String, Object> report = call.json(Map.class);
            if (report == null) {
                call.error(400, 400, "no report");
                return;
            }
            reports.add(report);
            call.json(200, Collections.emptyMap());
        });

        server.handle("/sfs-gateway/api/v2/upload", call -> {
            byte[] file = LoggingHandlers.multipart(call).get("multipartRequest");
            if (file == null || file.length == 0) {
                call.error(400, 400, "no multipartRequest part");
                return;
            }
            String name = (uploads.size() + 1) + ".jpg";
            uploads.put(name, file);
            call.json(200, Collections.singletonMap("urls", Collections.singletonList(server.url() + "/sfs-gateway/files/" + name)));
        });

        Map<String, Map<String, String>> tickets = new ConcurrentHashMap<>();
        server.state.put("push.tickets", tickets);
        server.handle("/connection-server/api/v1/sign/getTicket", call -> {
            if (call.params.get("deviceKey") == null) {
                call.error(400, 400, "deviceKey is required");
                return;
            }
            Map<String, String> ticket = new java.util.LinkedHashMap<>(call.params);
            ticket.put("ticket", java.util.UUID.randomUUID().toString());
            tickets.put(ticket.get("ticket"), ticket);
            call.json(200, ticket);
        });

        List<Map<String, Object>> commands = new CopyOnWriteArrayList<>();
        server.state.put("push.deviceCommands", commands);
        server.handle("/vala-server/api/v1/user/device/uniAccess", call -> {
            commands.add(call.json(Map.class));
            call.json(200, Collections.emptyMap());
        });

        server.handle("/sfs-gateway/files/", call -> {
            byte[] file = uploads.get(call.path.substring("/sfs-gateway/files/".length()));
            if (file == null) {
                call.error(404, 404, "no such file");
            } else {
                call.reply(200, "image/jpeg", file);
            }
        });
    }
}
