/*
 * View binding for the agreement and privacy dialog layout: inflate creates the view tree, and
 * bind looks up three TextViews by id and returns a holder with final references to them. A
 * missing view makes bind throw NullPointerException naming the first absent id. A layout change
 * that drops or renames one of these ids therefore fails when the binding is created, not later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.u51.android.u51usersdk.R;

public final class AgreementPrivacyDialogBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  public AgreementPrivacyDialogBinding(@NonNull LinearLayout root, @NonNull TextView tvAgree,
      @NonNull TextView tvContent, @NonNull TextView tvDisagree) {
    this.root = root;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so layout params declared on the XML root are not applied.
   */
  @NonNull
  public static AgreementPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and then added by hand, so the binding
   * wraps the inflated root, not the parent. Passing true with a null parent fails at
   * parent.addView.
   */
  @NonNull
  public static AgreementPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u51_user_dialog_vala_agreement_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so on break it holds the first id not found; lookups run agree,
   * then content, then disagree. The root is cast to LinearLayout, which throws ClassCastException
   * if the layout root is another type.
   */
  @NonNull
  public static AgreementPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = rootView.findViewById(id);
      if (tvDisagree == null) {
        break missingId;
      }

      return new AgreementPrivacyDialogBinding((LinearLayout) rootView, tvAgree, tvContent,
          tvDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
