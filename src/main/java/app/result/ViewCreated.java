/*
 * Value pairing a created View with its optional saved Bundle, compared and hashed on both.
 */
package app.result;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public class ViewCreated {

    public final View view;
    public final Bundle bundle;

    /**
     * view must be non-null, because equals and hashCode call its methods without a check.
     */
    public ViewCreated(View view, @Nullable Bundle bundle) {
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ViewCreated that = (ViewCreated) o;

        //noinspection SimplifiableIfStatement
        if (bundle != null ? !bundle.equals(that.bundle) : that.bundle != null) {
            return false;
        }
        // The bundle is checked first with the null-aware rule; the view comparison decides the
        // rest.
        return view.equals(that.view);
    }

    @Override
    public int hashCode() {
        int result = bundle != null ? bundle.hashCode() : 0;
        result = 31 * result + view.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ViewCreated{"
                + "bundle="
                + bundle
                + ", view="
                + view
                + '}';
    }
}
