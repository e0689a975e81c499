/*
 * Immutable pair of an optional Bundle and an optional PersistableBundle, with null-aware equality
 * and hashing over both.
 */
package app.result;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

public final class BundlePair {

    public final Bundle bundle;
    public final PersistableBundle persistableBundle;

    public BundlePair(@Nullable Bundle bundle, @Nullable PersistableBundle persistableBundle) {
        this.bundle = bundle;
        this.persistableBundle = persistableBundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BundlePair bundleBundle = (BundlePair) o;
        // Each side is compared by its own equals only when non-null, and two nulls match.
        if (bundle != null ? !bundle.equals(bundleBundle.bundle) : bundleBundle.bundle != null) {
            return false;
        }
        return persistableBundle != null ? persistableBundle.equals(bundleBundle.persistableBundle) : bundleBundle.persistableBundle == null;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same two fields as equals, so equal pairs give equal hashes.
        int result = bundle != null ? bundle.hashCode() : 0;
        // For example, both null hashes to 31*0 + 0 = 0.
        result = 31 * result + (persistableBundle != null ? persistableBundle.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BundleBundle{" +
                "bundle=" + bundle +
                ", persistableBundle=" + persistableBundle +
                '}';
    }

}
