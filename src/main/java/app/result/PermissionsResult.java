/*
 * Immutable record of a permission request's outcome: the request code, the requested permissions
 * and their grant results. It is compared, hashed and printed by array contents rather than array
 * identity.
 */
package app.result;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class PermissionsResult {

    public final int requestCode;
    public final String[] permissions;
    public final int[] grantResults;

    public PermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        this.requestCode = requestCode;
        // The arrays are stored as passed with no copy, so later changes by the caller show up in
        // equals, hashCode and toString.
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PermissionsResult that = (PermissionsResult) o;

        if (requestCode != that.requestCode) {
            return false;
        }
        // Arrays.equals compares element by element, so two results built from separate but equal
        // arrays are equal.
        if (!Arrays.equals(permissions, that.permissions)) {
            return false;
        }
        return Arrays.equals(grantResults, that.grantResults);
    }

    @Override public int hashCode() {
        int result = requestCode;
        result = 31 * result + Arrays.hashCode(permissions);
        result = 31 * result + Arrays.hashCode(grantResults);
        return result;
    }

    @Override public String toString() {
        return "RequestPermissionsResult{"
                + "requestCode="
                + requestCode
                + ", permissions="
                + Arrays.toString(permissions)
                + ", grantResults="
                + Arrays.toString(grantResults)
                + '}';
    }
}
