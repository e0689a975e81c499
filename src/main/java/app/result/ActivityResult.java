/*
 * Immutable value holding an activity result's request code, result code and optional Intent.
 * Equality, hashing and text are all built from the three fields.
 */
package app.result;

import android.content.Intent;

import androidx.annotation.Nullable;

public final class ActivityResult {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ActivityResult result = (ActivityResult) o;
        if (requestCode != result.requestCode) {
            return false;
        }
        if (resultCode != result.resultCode) {
            return false;
        }
        // Null data on both sides counts as equal; otherwise the comparison is delegated to
        // data.equals.
        return data != null ? data.equals(result.data) : result.data == null;
    }

    @Override
    public int hashCode() {
        int result = requestCode;
        // Folds the fields with the 31 multiplier. For example, requestCode 1, resultCode -1 and
        // null data give (31*1 + -1)*31 + 0 = 930.
        result = 31 * result + resultCode;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ActivityResult{" +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data +
                '}';
    }
}
