package version;

import java.util.ArrayList;
import java.util.List;

/**
 * A dotted version such as "1.10.2", compared part by part as numbers; missing parts count as 0,
 * and the empty version is older than any other.
 */
public class VersionNumber {
    private final List<Integer> parts = new ArrayList<>();

    private VersionNumber() {
    }

    public static VersionNumber parse(String version) {
        VersionNumber number = new VersionNumber();
        if (version != null && !version.trim().isEmpty()) {
            for (String part : version.trim().split("\\.")) {
                String digits = part.replaceAll("\\D.*$", "");
                number.parts.add(digits.isEmpty() ? 0 : Integer.parseInt(digits));
            }
        }
        return number;
    }

    public boolean isNewerThan(VersionNumber other) {
        if (other.parts.isEmpty()) {
            return !parts.isEmpty();
        }
        for (int i = 0; i < Math.max(parts.size(), other.parts.size()); i++) {
            int mine = i < parts.size() ? parts.get(i) : 0;
            int theirs = i < other.parts.size() ? other.parts.get(i) : 0;
            if (mine != theirs) {
                return mine > theirs;
            }
        }
        return false;
    }
}
