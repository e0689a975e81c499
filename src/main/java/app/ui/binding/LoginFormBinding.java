/*
 * Holds typed references to the nine child views of the phone and SMS login form: a checkbox, a
 * CountButton, two EditTexts and five TextViews. Only bind is provided, so the caller must already
 * have an inflated view tree whose root is a LinearLayout. There is no inflate or getRoot here,
 * and root is read from the public field. bind resolves every id before constructing the object,
 * so a binding it returns never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.u51.android.roundview.CountButton;
import com.u51.android.u51usersdk.R;

public final class LoginFormBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final CountButton cbCountDown;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView tvSendSmsCode;

  @NonNull
  public final TextView tvSmsError;

  /**
   * All ten views are stored as final, so the binding reflects the tree at bind time. Views
   * swapped into the layout later are not picked up.
   */
  public LoginFormBinding(@NonNull LinearLayout root, @NonNull CheckBox cbCheck,
      @NonNull CountButton cbCountDown, @NonNull EditText etPhone, @NonNull EditText etSmsCode,
      @NonNull TextView tvAgreement, @NonNull TextView tvLogin, @NonNull TextView tvPhoneError,
      @NonNull TextView tvSendSmsCode, @NonNull TextView tvSmsError) {
    this.root = root;
    this.cbCheck = cbCheck;
    this.cbCountDown = cbCountDown;
    this.etPhone = etPhone;
    this.etSmsCode = etSmsCode;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvPhoneError = tvPhoneError;
    this.tvSendSmsCode = tvSendSmsCode;
    this.tvSmsError = tvSmsError;
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup returns null, the labelled block is left with id
    // still naming that view, and the message below reports it by resource name.
    int id;
    missingId: {
      // Lookups run in field order, starting from cb_check. If several ids are missing, only the
      // first one reached is reported.
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cb_count_down;
      CountButton cbCountDown = rootView.findViewById(id);
      if (cbCountDown == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_sms_code;
      EditText etSmsCode = rootView.findViewById(id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_error;
      TextView tvPhoneError = rootView.findViewById(id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.tv_send_sms_code;
      TextView tvSendSmsCode = rootView.findViewById(id);
      if (tvSendSmsCode == null) {
        break missingId;
      }

      id = R.id.tv_sms_error;
      TextView tvSmsError = rootView.findViewById(id);
      if (tvSmsError == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout. Any other root type throws ClassCastException here
      // instead of the NullPointerException below.
      return new LoginFormBinding((LinearLayout) rootView, cbCheck, cbCountDown, etPhone, etSmsCode,
          tvAgreement, tvLogin, tvPhoneError, tvSendSmsCode, tvSmsError);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
