/*
 * Custom title bar for a web page, inflated from a layout, with a title, a back image and four
 * button slots (two left, two right). Callers style it, set the title and an optional icon after
 * the title, and fill the slots either from ButtonBean data or with custom views. The beans passed
 * to showButtons are kept in fields, and showCloseButton reads them later to decide whether the
 * second left slot, used as a close button, is visible. On each measure pass, the title container
 * is resized so that it stays centred between the wider of the two button groups.
 */
package com.calsalia.app.maia.webkit.view.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.base.entity.WebTitleButton;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.PhoneUtils;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.WebViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 标题栏组件对象
 */
public class WebActionBar extends FrameLayout {
    public static final String TAG = "WebActionBar";
    public RelativeLayout rlRoot;
    public TextView mWebTitle;
    public WebActionBarButton mLeftFirstBtn;
    public WebActionBarButton mLeftSecondBtn;
    public WebActionBarButton mRightSecondBtn;
    public WebActionBarButton mRightFirstBtn;
    public ImageView mBackImg;
    public View mBackLayout;
    public LinearLayout mLeftButtonsLayout, mHeaderTitleContainer;
    public RelativeLayout mLeftButtonsContainer;
    public LinearLayout mRightButtonsContainer;

    /**
     * The last beans given to each slot by showButtons. showCloseButton compares the actions of
     * backButton and mLeftSecondButton, and a null argument to showButtons leaves the earlier bean
     * in place.
     */
    public ButtonBean backButton;
    public ButtonBean mLeftSecondButton;
    public ButtonBean mRightSecondButton;
    public ButtonBean mRightFirstButton;

    /**
     * When true, showCloseButton shows the close slot even if the caller passes false.
     */
    public boolean isShowCloseAlway;

    public WebActionBar(Context context) {
        this(context, null);
    }

    public WebActionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this FrameLayout and looks up every child view that later methods
     * use without null checks, so the layout must contain all these ids.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View actionBar = layoutInflater.inflate(R.layout.maia_webkit_layout_web_action_bar, this, true);
        if (actionBar == null) {
            throw new RuntimeException("WebActionBar enableX5 failure.");
        }
        rlRoot = actionBar.findViewById(R.id.id_browser_header_container);
        mWebTitle = actionBar.findViewById(R.id.id_browser_header_title);
        mBackLayout = actionBar.findViewById(R.id.id_browser_header_back_layout);
        mBackImg = (ImageView) actionBar
                .findViewById(R.id.id_browser_header_back_img);
        mLeftFirstBtn = actionBar
                .findViewById(R.id.id_platform_web_view_header_left1_view);
        mLeftSecondBtn = actionBar
                .findViewById(R.id.id_platform_web_view_header_left2_view);
        mRightSecondBtn = actionBar
                .findViewById(R.id.id_platform_web_view_header_right1_view);
        mRightFirstBtn = actionBar
                .findViewById(R.id.id_platform_web_view_header_right2_view);
        mBackLayout = actionBar.findViewById(R.id.id_browser_header_back_layout);
        mLeftButtonsLayout = actionBar.findViewById(R.id.id_browser_header_left_layout);
        mRightButtonsContainer = actionBar.findViewById(R.id.id_platform_web_view_header_right_layout);
        mLeftButtonsContainer = actionBar.findViewById(R.id.id_platform_web_view_header_left_layout);
        mHeaderTitleContainer = actionBar.findViewById(R.id.id_browser_header_title_container);
    }

    public void initTitleBarColorBg(int color) {
        rlRoot.setBackgroundColor(color);
    }

    /**
     * A color resource is resolved to a color value and applied as a solid background; any other
     * resource id is loaded as a drawable.
     */
    public void initTitleBarBg(int resId) {
        if (PhoneUtils.isColorRes(getContext(), resId)) {
            int res = ContextCompat.getColor(getContext(), resId);
            initTitleBarColorBg(res);
        } else {
            Drawable res = getResources().getDrawable(resId);
            ViewCompat.setBackground(rlRoot, res);
        }
    }

    /**
     * The argument is applied as an already resolved color value to the title and all four
     * buttons.
     */
    public void initTitleBarText(int color) {
        mWebTitle.setTextColor(color);
        mLeftFirstBtn.setTextColor(color);
        mLeftSecondBtn.setTextColor(color);
        mRightFirstBtn.setTextColor(color);
        mRightSecondBtn.setTextColor(color);
    }

    /**
     * textId is passed straight through as the text color value, not looked up as a resource.
     */
    public void initTitleBarStyle(int statusBarId, int backResId, int textId) {
        initTitleBarBg(statusBarId);
        mBackImg.setImageResource(backResId);
        initTitleBarText(textId);
    }

    /**
     * 清除标题右侧图标
     */
    public void cleanTitleRightDrawable() {
        mWebTitle.setCompoundDrawables(null, null, null, null);
    }

    /**
     * An empty or null url removes the icon instead of loading one.
     */
    public void setTitleRightDrawable(String url) {
        if (!StringUtils.isNotEmpty(url)) {
            cleanTitleRightDrawable();
            return;
        }
        final int width = ScreenUtils.dpToPxInt(24);
        final int height = ScreenUtils.dpToPxInt(24);
        WebViewUtils.loadImage(getContext(), url, new WebViewUtils.ImageLoadListener() {

            // setCompoundDrawables uses the drawable's bounds as they are, so bounds are set
            // first. Each side is capped at 24dp; for example, at 3x density (72px) a 96x48 image
            // gets bounds 72x48.
            @Override
            public void onLoadDrawable(Drawable drawable) {
                drawable.setBounds(0, 0, Math.min(drawable.getIntrinsicWidth(), width),
                        Math.min(drawable.getIntrinsicHeight(), height));
                mWebTitle.setCompoundDrawables(null, null, drawable, null);
                mWebTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(3));
            }

            @Override
            public void onLoadResource(int resId) {
                // Same sizing and placement as onLoadDrawable, for the case where the listener
                // reports a resource id instead of a drawable.
                Drawable oreDraw = getResources().getDrawable(resId);
                oreDraw.setBounds(0,0,Math.min(oreDraw.getIntrinsicWidth(), width),
                        Math.min(oreDraw.getIntrinsicHeight(), height));
                mWebTitle.setCompoundDrawables(null, null, oreDraw, null);
                mWebTitle.setCompoundDrawablePadding(ScreenUtils.dpToPxInt(3));
            }
        });

    }

    /**
     * The resize runs after super.onMeasure so that it reads the button containers' widths from
     * the pass that has just finished.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setTitleLayoutParams();
    }

    /**
     * The title width is the screen width minus twice the wider side, counting its margins, so the
     * title can be centred without overlapping either side. Example: screen 1080px, right side 200
     * + 10 + 10 = 220px, left side 150px gives 1080 - 440 = 640px.
     */
    private void setTitleLayoutParams() {
        int rightLayoutWith = mRightButtonsContainer.getMeasuredWidth();
        RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) mRightButtonsContainer.getLayoutParams();
        if (rightLayoutParams != null) {
            rightLayoutWith += rightLayoutParams.rightMargin + rightLayoutParams.leftMargin;
        }
        int leftLayoutWith = mLeftButtonsContainer.getMeasuredWidth();
        RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) mLeftButtonsContainer.getLayoutParams();
        if (leftLayoutParams != null) {
            leftLayoutWith += leftLayoutParams.rightMargin + leftLayoutParams.leftMargin;
        }
        int titleContainerWith;
        if (rightLayoutWith > leftLayoutWith) {
            titleContainerWith = ScreenUtils.getScreenWidth() - rightLayoutWith * 2;
        } else {
            titleContainerWith = ScreenUtils.getScreenWidth() - leftLayoutWith * 2;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderTitleContainer.getLayoutParams();
        params.width = titleContainerWith;
        mHeaderTitleContainer.setLayoutParams(params);

    }

    /**
     * 根据参数设置标题
     *
     * @param title 标题内容
     */
    public void setTitle(String title) {
        LogUtils.d(title);
        if (mWebTitle == null) {
            LogUtils.e("Web title TextView is null.");
            return;
        }
        // A null or empty title is logged and shown as an empty string instead of leaving the
        // previous text.
        if (TextUtils.isEmpty(title)) {
            LogUtils.e("Title args is empty.");
            title = "";
        }
        mWebTitle.setText(title);
    }

    /**
     * 设置返回按钮事件
     *
     * @param listener
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        // Only the back image gets this listener; showFirstBtn separately binds the surrounding
        // back layout to the first button's bean.
        mBackImg.setOnClickListener(listener);
    }

    /**
     * 按钮事件处理类
     */
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {

        public final ButtonBean button;

        public OnClickListener(ButtonBean buttonBean) {
            this.button = buttonBean;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);

            if (button != null) {
                ButtonBean.onBtnClickListener onBtnClickListener = button.getOnBtnClickListener();

                if (onBtnClickListener != null) {
                    onBtnClickListener.onClick(button.getAction(), button.getJs());
                }
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * 显示最后一个按钮
     *
     * @param buttonBean
     */
    private void showFourthBtn(ButtonBean buttonBean) {

        if (TextUtils.isEmpty(buttonBean.getTitle()) && TextUtils.isEmpty(buttonBean.getImage())) {
            mRightSecondBtn.setVisibility(View.GONE);
        } else {
            mRightSecondBtn.setButton(buttonBean);
            mRightSecondBtn.setOnClickListener(new OnClickListener(buttonBean));
            mRightSecondBtn.setVisibility(View.VISIBLE);
        }

        mRightSecondButton = buttonBean;

    }

    /**
     * 显示第三个按钮
     *
     * @param buttonBean
     */
    private void showThirdBtn(ButtonBean buttonBean) {
        if (TextUtils.isEmpty(buttonBean.getTitle()) && TextUtils.isEmpty(buttonBean.getImage())) {
            mRightFirstBtn.setVisibility(View.GONE);
        } else {
            mRightFirstBtn.setButton(buttonBean);
            mRightFirstBtn.setOnClickListener(new OnClickListener(buttonBean));
            mRightFirstBtn.setVisibility(View.VISIBLE);
        }

        mRightFirstButton = buttonBean;


    }

    /**
     * 显示第二个按钮
     *
     * @param buttonBean
     */
    private void showSecondBtn(ButtonBean buttonBean) {

        if (TextUtils.isEmpty(buttonBean.getTitle()) && TextUtils.isEmpty(buttonBean.getImage())) {
            mLeftSecondBtn.setVisibility(View.GONE);
        } else {
            mLeftSecondBtn.setButton(buttonBean);
            mLeftSecondBtn.setOnClickListener(new OnClickListener(buttonBean));
            mLeftSecondBtn.setVisibility(View.VISIBLE);
        }

        mLeftSecondButton = buttonBean;

    }

    private void showSecondBtn() {
        mLeftSecondBtn.setVisibility(View.VISIBLE);
    }

    private void hideSecondBtn() {
        mLeftSecondBtn.setVisibility(View.GONE);
    }

    /**
     * Unlike the other slots, this one stays visible when only an action is set. A click on the
     * whole back layout is routed to the same bean as the button.
     */
    private void showFirstBtn(ButtonBean buttonBean) {

        if (TextUtils.isEmpty(buttonBean.getTitle()) && TextUtils.isEmpty(buttonBean.getImage()) && TextUtils.isEmpty(buttonBean.getAction())) {
            mLeftFirstBtn.setVisibility(View.GONE);
        } else {
            mLeftFirstBtn.setButton(buttonBean);
            mBackLayout.setOnClickListener(new OnClickListener(buttonBean));
            mLeftFirstBtn.setOnClickListener(new OnClickListener(buttonBean));
            mLeftFirstBtn.setVisibility(View.VISIBLE);
        }
        backButton = buttonBean;

    }

    private void hideFourthBtn() {
        mRightSecondBtn.setVisibility(View.GONE);
    }


    /**
     * 根据参数显示4个按钮
     *
     * @param firstButtonBean
     * @param secondButtonBean
     * @param thirdButtonBean
     * @param fourthButtonBean
     */
    public void showButtons(ButtonBean firstButtonBean, ButtonBean secondButtonBean, ButtonBean thirdButtonBean, ButtonBean fourthButtonBean, boolean isShowClose) {

        if (firstButtonBean != null) {
            showFirstBtn(firstButtonBean);
        }

        if (secondButtonBean != null) {
            showSecondBtn(secondButtonBean);
        }

        if (thirdButtonBean != null) {
            showThirdBtn(thirdButtonBean);
        }

        if (fourthButtonBean != null) {
            showFourthBtn(fourthButtonBean);
        }
        showCloseButton(isShowClose);
    }

    /**
     * Changes visibility only when the first slot's action is "back" and the second slot's action
     * is "close". In every other case the second slot keeps the visibility showSecondBtn gave it.
     */
    public void showCloseButton(boolean isShowClose) {
        if (backButton == null || !"back".equals(backButton.getAction()))
            return;
        if (mLeftSecondButton == null || !"close".equals(mLeftSecondButton.getAction()))
            return;

        if (isShowClose || isShowCloseAlway) {
            showSecondBtn();
        } else {
            hideSecondBtn();
        }
    }

    public void setShowCloseAlway(boolean showCloseAlway) {
        isShowCloseAlway = showCloseAlway;
    }

    /**
     * 自定义标题按钮，位置为1-4，针对按钮传入的控件需为原生控件，若带有页面跳转，请自行处理
     *
     * @param titleButtonTypeArray
     */
    public void showButtons(WebTitleButton... titleButtonTypeArray) {

        if (titleButtonTypeArray == null || titleButtonTypeArray.length <= 0) {
            return;
        }

        for (WebTitleButton buttonType :
                titleButtonTypeArray) {


            View view = buttonType.getView();

            if (view == null) {
                continue;
            }


            switch (buttonType.getPosition()) {
                case 1:
                    mLeftFirstBtn.setVisibility(View.VISIBLE);
                    mLeftFirstBtn.setCustomButton(view);
                    break;
                case 2:
                    mLeftSecondBtn.setVisibility(View.VISIBLE);
                    mLeftSecondBtn.setCustomButton(view);
                    break;
                case 3:
                    mRightFirstBtn.setVisibility(View.VISIBLE);
                    mRightFirstBtn.setCustomButton(view);
                    break;
                case 4:
                    mRightSecondBtn.setVisibility(View.VISIBLE);
                    mRightSecondBtn.setCustomButton(view);
                    break;
            }
        }


    }

    /**
     * The margin changes below apply only when the parent gives this view
     * RelativeLayout.LayoutParams; otherwise nothing happens.
     */
    public void setStatusBarTop(boolean top) {
        if (top) {
            setStatusBarTop();
        } else {
            cleanStatusBarTop();
        }
    }


    private void cleanStatusBarTop() {
        if (!(getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
    }


    /**
     * Pushes the bar down by the status bar height through its top margin, keeping the other three
     * margins; cleanStatusBarTop sets the top margin back to 0.
     */
    private void setStatusBarTop() {
        if (!(getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        int statusBarH = ScreenUtils.getStatusBarHeight();
        params.setMargins(params.leftMargin, statusBarH, params.rightMargin, params.bottomMargin);
    }


    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }


    public TextView getTitle() {
        return mWebTitle;
    }

    public WebActionBarButton getmLeftFirstBtn() {
        return mLeftFirstBtn;
    }

    public WebActionBarButton getmLeftSecondBtn() {
        return mLeftSecondBtn;
    }

    public WebActionBarButton getmRightSecondBtn() {
        return mRightSecondBtn;
    }

    public WebActionBarButton getmRightFirstBtn() {
        return mRightFirstBtn;
    }

    public ButtonBean getBackButton() {
        return backButton;
    }

}
