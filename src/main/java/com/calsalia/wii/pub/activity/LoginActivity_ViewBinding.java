/*
 * Wires the login layout to LoginActivity. Each of the five views is looked up by id, stored in
 * the activity's field and hooked to its handler. The login button, the get-code link and the
 * delete icon use debounced clicks, while the phone and code inputs use text watchers. The binding
 * keeps its own references to each view and watcher, so unbind can detach exactly those listeners
 * after clearing the activity fields. Unbind runs once; a second call throws because target is
 * cleared first.
 */
package com.calsalia.wii.pub.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalia.wii.pub.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View btnLoginView;

  public View phoneInputView;

  public TextWatcher phoneTextWatcher;

  public View codeInputView;

  public TextWatcher codeTextWatcher;

  public View getCodeView;

  public View deleteView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method in its message;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the main thread has run again,
    // so a quick double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone' and method 'onPhoneChanged'");
    target.etInputPhone = Utils.castView(view, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    phoneInputView = view;
    // Only onTextChanged forwards, passing the whole current text on each edit; typing a third
    // digit hands over all three digits.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_input_code, "field 'etInputCode' and method 'onVerificationCodeChanged'");
    target.etInputCode = Utils.castView(view, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    codeInputView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onVerificationCodeChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onGetVerificationCodeClick'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerificationCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onDeleteClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.etInputPhone = null;
    target.etInputCode = null;
    target.tvGetVerificationCode = null;
    target.ivDelete = null;

    // Listeners are removed through the stored views rather than by looking them up again, since
    // the source view is not kept.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ((TextView) phoneInputView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneInputView = null;
    ((TextView) codeInputView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeInputView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
