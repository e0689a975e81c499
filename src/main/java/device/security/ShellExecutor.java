package device.security;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command and reads its output lines; a command that cannot run (absent, no permission)
 * gives no lines.
 */
public class ShellExecutor {

    public static List<String> execForLines(String... command) {
        List<String> lines = new ArrayList<>();
        Process process = null;
        try {
            process = command.length == 1 ? Runtime.getRuntime().exec(command[0]) : Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
            reader.close();
        } catch (Exception e) {
            DeviceLog.logError("ShellExecutor", e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return lines;
    }

    public static Iterable<String> runCommand(String command) {
        return execForLines(command);
    }

    /** The output's lines joined by "\n"; "" when there is none. */
    public static String execForString(String command) {
        return TextUtils.join("\n", execForLines(command));
    }
}
