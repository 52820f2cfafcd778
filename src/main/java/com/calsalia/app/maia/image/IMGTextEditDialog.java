package com.calsalia.app.maia.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.ViewUtils;
import com.calsalia.app.maia.image.core.IMGText;
import com.calsalia.app.maia.image.view.IMGColorGroup;

public class IMGTextEditDialog extends Dialog implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Container around the input; tapping it schedules the soft keyboard via showSoftInput.
     */
    public ViewGroup mEditTextContainer;
    public EditText mEditText;
    public TextView mEditTextBg;
    public View mCancelView;
    public View mDoneView;
    public ImageView mImageBtnView;
    public IMGColorGroup mColorGroup;

    public Callback mCallback;
    public IMGText mDefaultText;
    public IMGText mInitText;

    /**
     * The caller's IMGText is kept as mDefaultText and edited in place while the dialog is open,
     * while mInitText is an independent Gson JSON round-trip copy holding the starting values.
     * That copy is null when defaultText is null or serialization throws. The layout is inflated
     * here, but views are only looked up in onCreate.
     */
    public IMGTextEditDialog(Context context, IMGText defaultText, Callback callback) {
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.maia_image_text_dialog);
        mDefaultText = defaultText;
        mInitText = cloneByJson(defaultText);
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mEditTextContainer = findViewById(R.id.text_container);
        mImageBtnView = findViewById(R.id.btn_edit);
        mEditTextBg = findViewById(R.id.et_text_bg);
        // mColorGroup must be assigned before the first getDefaultText call below, because a null
        // mDefaultText is then created from the group's checked color.
        mColorGroup = findViewById(R.id.cg_colors);
        mEditText = findViewById(R.id.et_text);
        mEditTextBg.setText(getDefaultText().getText());
        mEditText.setText(getDefaultText().getText());
        // Places the cursor after the last character of the existing text.
        mEditText.setSelection(getDefaultText().getText().length());
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors each keystroke into the background TextView so its drawn box stays sized
                // to the typed text.
                mEditTextBg.setText(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the finished text back into the shared model before refresh, since
                // refresh decides colors from whether that text is empty.
                getDefaultText().setText(s.toString());
                refresh();
            }
        });
        mImageBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageBtnView.isSelected()) {
                    setImageBtnSelected(false);
                } else {
                    setImageBtnSelected(true);
                }
                // The button's selected state is the single source for the model's selected flag,
                // which refresh uses to choose between a filled box and plain colored text.
                getDefaultText().setSelected(mImageBtnView.isSelected());
                refresh();
            }
        });
        mEditTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput(mEditText);
            }
        });
        mColorGroup.setOnCheckedChangeListener(this);
        // Restores the palette from the model: a filled box stores its color as the drawable
        // color, plain text stores it as the text color.
        mColorGroup.setCheckColor(getDefaultText().isSelected() ? getDefaultText().getDrawableColor() : getDefaultText().getTextColor());
        mCancelView = findViewById(R.id.tv_cancel);
        mDoneView = findViewById(R.id.tv_done);
        mCancelView.setOnClickListener(this);
        mDoneView.setOnClickListener(this);
        ViewUtils.setBackground(mDoneView, getBackgroundDrawable(Color.parseColor("#32a0f0"), 5));
        // Button state is set first so the following refresh paints colors matching the model.
        setImageBtnSelected(getDefaultText().isSelected());
        refresh();
    }

    /**
     * Returns null both for null input and when Gson fails, so callers of mInitText fall back to
     * getInitText's lazy placeholder.
     */
    private IMGText cloneByJson(IMGText imgText) {
        if (imgText == null) {
            return null;
        }
        IMGText cloneText = null;
        try {
            cloneText = new Gson().fromJson(new Gson().toJson(imgText),
                    IMGText.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneText;
    }

    private GradientDrawable getBackgroundDrawable(int color, int cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is given in dp and converted to pixels, so corners scale with screen density.
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(cornerRadius));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    private IMGText getDefaultText() {
        if (mDefaultText == null) {
            // Lazily created placeholder; reads mColorGroup, so it is only valid once onCreate has
            // found the group.
            mDefaultText = new IMGText("", Color.BLACK, mColorGroup.getCheckColor(), true);
        }
        return mDefaultText;
    }

    private IMGText getInitText() {
        if (mInitText == null) {
            mInitText = new IMGText("", Color.BLACK, mColorGroup.getCheckColor(), true);
        }
        return mInitText;
    }

    @Override
    public void onClick(View v) {
        // Only the done and cancel views are registered here; any other id is ignored.
        int id = v.getId();
        if (id == R.id.tv_done) {
            onDone();
        } else if (id == R.id.tv_cancel) {
            onCancel();
        }
    }

    private void onCancel() {
        if (mCallback != null) {
            // Cancel returns the starting copy, a separate object from mDefaultText, which may
            // already hold edits.
            mCallback.onText(getInitText());
        }
        dismiss();
    }

    private void onDone() {
        if (mCallback != null) {
            // Done returns the same instance that was passed into the constructor, carrying every
            // edit.
            mCallback.onText(getDefaultText());
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not needed because refresh reads the group's current checked button and
        // color itself.
        refresh();
    }

    private void refresh() {
        // With empty text the box is made transparent and the model's colors are left unchanged;
        // focus is not requested.
        if (TextUtils.isEmpty(getDefaultText().getText())) {
            ViewUtils.setBackground(mEditTextBg, getBackgroundDrawable(Color.TRANSPARENT, 10));
        } else {
            if (getDefaultText().isSelected()) {
                // The white swatch gets black text for contrast. For example, with the fill on and
                // white checked, the drawable is white and the text black. Any other swatch fills
                // the box with that color and draws white text.
                if (mColorGroup.getCheckedRadioButtonId() == R.id.cr_white) {
                    getDefaultText().setDrawableColor(mColorGroup.getCheckColor());
                    getDefaultText().setTextColor(Color.BLACK);
                } else {
                    getDefaultText().setDrawableColor(mColorGroup.getCheckColor());
                    getDefaultText().setTextColor(Color.WHITE);
                }
            } else {
                // With the fill off the box is transparent and the chosen color goes to the text
                // itself.
                getDefaultText().setDrawableColor(Color.TRANSPARENT);
                getDefaultText().setTextColor(mColorGroup.getCheckColor());
            }
            ViewUtils.setBackground(mEditTextBg, getBackgroundDrawable(getDefaultText().getDrawableColor(), 10));
            mEditText.setTextColor(getDefaultText().getTextColor());
            // Keeps focus in the input after color or mode changes so typing can continue.
            mEditText.requestFocus();
        }
    }

    private void setImageBtnSelected(boolean selected) {
        if (selected) {
            mImageBtnView.setSelected(true);
            mImageBtnView.setBackgroundResource(R.mipmap.ic_image_edit_select);
        } else {
            mImageBtnView.setSelected(false);
            mImageBtnView.setBackgroundResource(R.mipmap.ic_image_edit_unselect);
        }
    }

    private void showSoftInput(EditText editText) {
        // The 800 ms delay gives the dialog window time to attach before focus and the keyboard
        // are requested; the runnable still checks for a null view.
        MainThreadPostUtils.postDelayed(() -> {
            if (editText == null) return;
            // Focusability is forced on before requestFocus, because focus requests on a
            // non-focusable view do nothing.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) GlobalConfig.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }

        }, 800L);
    }

    /**
     * 添加文本回调接口
     */
    public interface Callback {
        /**
         * Called once on done or cancel, just before the dialog dismisses itself; skipped when no
         * callback was given.
         */
        void onText(IMGText text);
    }
}
