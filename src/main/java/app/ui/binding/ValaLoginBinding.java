/*
 * View binding for the login screen layout, holding its root FrameLayout, two FrameLayout
 * containers and a title layout view. inflate builds the tree from the layout resource and passes
 * its root to bind. bind finds each child by id and throws NullPointerException naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;
import com.u51.android.uikit.widget.U51TitleLayout;

public final class ValaLoginBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flLoginContainer;

  @NonNull
  public final FrameLayout layoutLoginSns;

  @NonNull
  public final U51TitleLayout tlTitle;

  public ValaLoginBinding(@NonNull FrameLayout root, @NonNull FrameLayout flLoginContainer,
      @NonNull FrameLayout layoutLoginSns, @NonNull U51TitleLayout tlTitle) {
    this.root = root;
    this.flLoginContainer = flLoginContainer;
    this.layoutLoginSns = layoutLoginSns;
    this.tlTitle = tlTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating without a parent, so layout params declared on the XML root are not
   * applied.
   */
  @NonNull
  public static ValaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added manually when attachToParent is true, so the
   * binding always wraps the inflated root. That path needs a non-null parent, or parent.addView
   * fails.
   */
  @NonNull
  public static ValaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u51_user_activity_vala_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fl_login_container, then layout_login_sns, then tl_title. The id variable keeps the
   * last attempted id, so the failure message names the view that broke the chain. rootView must
   * be a FrameLayout, or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ValaLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_login_container;
      FrameLayout flLoginContainer = rootView.findViewById(id);
      if (flLoginContainer == null) {
        break missingId;
      }

      id = R.id.layout_login_sns;
      FrameLayout layoutLoginSns = rootView.findViewById(id);
      if (layoutLoginSns == null) {
        break missingId;
      }

      id = R.id.tl_title;
      U51TitleLayout tlTitle = rootView.findViewById(id);
      if (tlTitle == null) {
        break missingId;
      }

      return new ValaLoginBinding((FrameLayout) rootView, flLoginContainer, layoutLoginSns,
          tlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
