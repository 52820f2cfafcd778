/*
 * Renders one action-bar slot from a ButtonBean and routes taps back to that bean's listener. The
 * slot shows one of four things: an image, a title with an optional back icon, a back icon alone,
 * or a caller-supplied custom view. init inflates the layout and gives the name row and the image
 * the same click handler. setButton or setCustomButton then decides which of the three containers
 * is visible. A tap reads the stored button at click time, so the action and js delivered come
 * from whichever bean setButton stored last.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.WebViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Field;

public class WebActionBarButton extends FrameLayout {

    /**
     * Holds the last bean passed to setButton. It is read on every tap and is left unchanged when
     * setButton receives null.
     */
    public ButtonBean button;
    public TextView nameTv;
    public ImageView imgTv;
    public LinearLayout customLL;
    public LinearLayout nameLL;
    public ImageView nameDrawable;

    public WebActionBarButton(@NonNull Context context) {
        this(context, null);
    }

    public WebActionBarButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebActionBarButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById lookups below find them here.
        View view = LayoutInflater.from(context).inflate(R.layout.maia_webkit_layout_web_action_bar_button, this);
        customLL = view.findViewById(R.id.web_action_bar_custom_button_layout);
        nameLL = view.findViewById(R.id.web_action_bar_button_name_layout);
        nameDrawable = view.findViewById(R.id.web_action_bar_button_text_left_drawable);
        nameTv = view.findViewById(R.id.web_action_bar_button_name);
        imgTv = view.findViewById(R.id.web_action_bar_button_img);
        // Forwards the bean's action and js to its listener. Nothing happens if no button has been
        // set or if the button has no listener.
        nameLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (button != null) {
                    ButtonBean.onBtnClickListener listener = button.getOnBtnClickListener();
                    if (listener != null) {
                        listener.onClick(button.getAction(), button.getJs());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Uses the same forwarding as the name row, so an image button and a text button report
        // taps the same way.
        imgTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (button != null) {
                    ButtonBean.onBtnClickListener listener = button.getOnBtnClickListener();
                    if (listener != null) {
                        listener.onClick(button.getAction(), button.getJs());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Looks up a public static field named icon on R.mipmap and reads its int value as a drawable
     * id. Because the field is static, the object passed to getInt is ignored. An unknown name
     * returns 0 instead of throwing.
     */
    public int getResourceByReflect(String icon) {
        Class drawable = R.mipmap.class;
        Field field;
        try {
            field = drawable.getField(icon);
            return field.getInt(icon);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    public void loadImage(int res) {
        imgTv.setImageResource(res);
    }

    public void loadImage(String path) {
        // String paths are loaded through WebViewUtils.loadImage, while the int overload sets a
        // resource id directly.
        WebViewUtils.loadImage(getContext(), imgTv, path);
    }

    public void setButton(ButtonBean button) {
        // Any custom view from setCustomButton is hidden first, so setButton always switches the
        // slot back to bean mode.
        customLL.setVisibility(GONE);
        // With null the slot becomes empty, but the previously stored button field is kept.
        if (button == null) {
            nameLL.setVisibility(GONE);
            imgTv.setVisibility(GONE);
            return;
        }
        this.button = button;
        String img = button.getImage();
        String name = button.getTitle();
        // A non-empty image takes precedence over the title. For example, image "x.png" with title
        // "Share" shows only the image.
        if (!TextUtils.isEmpty(img)) {
            nameLL.setVisibility(GONE);
            imgTv.setVisibility(VISIBLE);
            loadImage(img);
        } else {
            imgTv.setVisibility(GONE);
            if (!TextUtils.isEmpty(name)) {
                nameLL.setVisibility(VISIBLE);
                imgTv.setVisibility(GONE);
                nameTv.setVisibility(VISIBLE);
                nameTv.setText(name);
                // Actions "back" and "backclose" get the leading icon. A backRes of 0 means none
                // was supplied, so the default light back icon is used.
                if ("backclose".equals(button.getAction()) || "back".equals(button.getAction())) {
                    nameDrawable.setVisibility(VISIBLE);
                    nameDrawable.setImageResource(button.getBackRes() == 0 ? R.mipmap.maia_webkit_icon_back_light : button.getBackRes());
                } else {
                    nameDrawable.setVisibility(GONE);
                }
            } else {
                // With no image and no title, only a back action still shows something: the icon
                // alone, with the text hidden. Any other action leaves the slot empty.
                if ("backclose".equals(button.getAction()) || "back".equals(button.getAction())) {
                    nameLL.setVisibility(VISIBLE);
                    imgTv.setVisibility(GONE);
                    nameTv.setVisibility(GONE);
                    nameDrawable.setVisibility(VISIBLE);
                    nameDrawable.setImageResource(button.getBackRes() == 0 ? R.mipmap.maia_webkit_icon_back_light : button.getBackRes());
                } else {
                    nameLL.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Emptying the container before adding means at most one custom view is shown. Both
     * bean-driven views are hidden, but the stored button is not cleared.
     */
    public void setCustomButton(View customView) {
        nameLL.setVisibility(GONE);
        imgTv.setVisibility(GONE);
        customLL.setVisibility(VISIBLE);
        customLL.removeAllViews();
        customLL.addView(customView);
    }

    public void setTextColor(int bottomActionBarTextColor) {
        // A color of 0 is treated as unset, so passing 0 keeps the current color and fully
        // transparent black cannot be applied here.
        if (bottomActionBarTextColor != 0) {
            nameTv.setTextColor(bottomActionBarTextColor);
        }
    }
}
