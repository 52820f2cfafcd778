package com.calsalia.app.maia.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.calsalia.app.maia.image.core.IMGMode;
import com.calsalia.app.maia.image.view.IMGColorGroup;
import com.calsalia.app.maia.image.view.IMGView;

/**
 * The image editor's page: the picture in the editing view, the mode buttons (doodle, text, mosaic,
 * clip) with the pen colours and undo, the clip panel (cancel, rotate, reset, done), and cancel and
 * done. A picture that can't be read closes the page as a cancel. The subclass does each button's
 * work.
 */
public abstract class IMGEditBaseActivity extends Activity implements View.OnClickListener,
        IMGTextEditDialog.Callback, RadioGroup.OnCheckedChangeListener {
    public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    public IMGView mImgView;
    public IMGColorGroup mColorGroup;
    public ViewSwitcher mOpSwitcher;
    public View mUndoView;
    public View mDoodleView;
    public View mMosaicView;
    public View mClipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            onCancelClick();
            return;
        }
        setContentView(R.layout.maia_image_edit_activity);
        mImgView = findViewById(R.id.image_canvas);
        mColorGroup = findViewById(R.id.cg_colors);
        mOpSwitcher = findViewById(R.id.vs_op);
        mUndoView = findViewById(R.id.btn_undo);
        mDoodleView = findViewById(R.id.rb_doodle);
        mMosaicView = findViewById(R.id.rb_mosaic);
        mClipView = findViewById(R.id.btn_clip);
        for (int id : new int[]{R.id.btn_undo, R.id.rb_doodle, R.id.btn_text, R.id.rb_mosaic, R.id.btn_clip, R.id.tv_edit_cancel,
                R.id.tv_edit_done, R.id.ib_clip_cancel, R.id.ib_clip_rotate, R.id.tv_clip_reset, R.id.ib_clip_done}) {
            findViewById(id).setOnClickListener(this);
        }
        mColorGroup.setOnCheckedChangeListener(this);
        mImgView.setImageBitmap(bitmap);
        onColorChanged(mColorGroup.getCheckColor());
        updateModeUI();
        onActivityCreated();
    }

    public void onActivityCreated() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(v, IMGMode.DOODLE);
        } else if (id == R.id.btn_text) {
            onTextModeClick(v);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(v, IMGMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(v, IMGMode.CLIP);
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.tv_edit_done) {
            onDoneClick();
        } else if (id == R.id.tv_edit_cancel) {
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onColorChanged(mColorGroup.getCheckColor());
    }

    /**
     * The buttons show the view's mode; the pen colours show while doodling, undo while doodling or
     * laying mosaic.
     */
    public void updateModeUI() {
        IMGMode mode = mImgView.getMode();
        mDoodleView.setSelected(mode == IMGMode.DOODLE);
        mMosaicView.setSelected(mode == IMGMode.MOSAIC);
        mClipView.setSelected(mode == IMGMode.CLIP);
        mColorGroup.setVisibility(mode == IMGMode.DOODLE ? View.VISIBLE : View.INVISIBLE);
        mUndoView.setVisibility(mode == IMGMode.DOODLE || mode == IMGMode.MOSAIC ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * OP_NORMAL shows the mode buttons (as the view's mode now is), OP_CLIP the clip panel, OP_HIDE
     * neither.
     */
    public void setOpDisplay(int op) {
        mOpSwitcher.setVisibility(op == OP_HIDE ? View.GONE : View.VISIBLE);
        if (op != OP_HIDE) {
            mOpSwitcher.setDisplayedChild(op);
        }
        if (op == OP_NORMAL) {
            updateModeUI();
        }
    }

    /**
     * Opens the text editor for a new sticker.
     */
    public void onTextModeClick(View view) {
        new IMGTextEditDialog(this, null, this).show();
    }

    public abstract void onCreate();

    public abstract Bitmap getBitmap();

    public abstract void onUndoClick();

    public abstract void onModeClick(View view, IMGMode mode);

    public abstract void onRotateClipClick();

    public abstract void onCancelClipClick();

    public abstract void onDoneClipClick();

    public abstract void onResetClipClick();

    public abstract void onDoneClick();

    public abstract void onCancelClick();

    public abstract void onColorChanged(int checkedColor);
}
