/*
 * Draws a day's attendance punches as a vertical timeline. convert builds each row from a
 * PunchResultBean: a shift line from the punch time, period and work type, a number icon, a status
 * text, an optional location and an optional result badge styled by setPunchResultView.
 * highlightPosition picks the pending row drawn in the primary color. The connecting lines are
 * hidden above the first row and below the last.
 */
package com.calsalia.wii.workbench.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.workbench.R;
import com.calsalia.wii.workbench.bean.PunchResultBean;

/**
 * <pre>
 *     desc   : 说明：考勤打卡的Adapter
 * </pre>
 *
 */
public class ClockInOutAdapter extends BaseQuickAdapter<PunchResultBean, BaseViewHolder> {

    public ClockInOutAdapter() {
        super(R.layout.item_clock_in_out);
    }

    /**
     * Index of the pending (status 2) row that keeps its number icon and primary color; status 2
     * rows elsewhere lose the icon and turn gray. Defaults to the first row.
     */
    public int highlightPosition = 0;

    /**
     * Both colors start at 0 and are read from resources on the first convert; 0 doubles as "not
     * yet loaded".
     */
    public int primaryColor;
    public int grayColor;

    public final String getWorkTypeText(PunchResultBean item) {
        if (null == item) {
            return "";
        }
        // Work type 1 gives the clock-in text, 2 the clock-out text, and any other value "".
        switch (item.getWorkType()) {
            case 1:
                return getContext().getString(R.string.clock_in);
            case 2:
                return getContext().getString(R.string.clock_out);
        }
        return "";
    }

    public final String getStatusText(PunchResultBean item) {
        if (null == item) {
            return "";
        }
        // Statuses 1 to 4 map to punched, to punch, did not punch and need not punch; any other
        // value gives "".
        switch (item.getStatus()) {
            case 1:
                return getContext().getString(R.string.punch_status_punched);
            case 2:
                return getContext().getString(R.string.punch_status_to_punch);
            case 3:
                return getContext().getString(R.string.punch_status_did_not_punch);
            case 4:
                return getContext().getString(R.string.punch_status_need_not_punch);
        }
        return "";
    }

    /**
     * Indexes 0 to 5 map to icons 1 to 6; index 6 and above, or a negative index, returns 0.
     */
    public final int getNumIcon(int index) {
        switch (index) {
            case 0:
                return R.mipmap.clock_in_num_1;
            case 1:
                return R.mipmap.clock_in_num_2;
            case 2:
                return R.mipmap.clock_in_num_3;
            case 3:
                return R.mipmap.clock_in_num_4;
            case 4:
                return R.mipmap.clock_in_num_5;
            case 5:
                return R.mipmap.clock_in_num_6;
            default:
                return 0;
        }
    }

    public final void setPunchResultView(TextView view, int resultType) {
        int textResId = 0;
        int txtColor = 0;
        int bgResId = 0;
        // Result types 1 to 5 each set a text, a color and a background. Any other type leaves all
        // three at 0: the text stays as it was, the color becomes fully transparent, and
        // setBackgroundResource(0) removes the background.
        switch (resultType) {
            case 1:
                textResId = R.string.punch_result_normal;
                txtColor = 0xFF1884F0;
                bgResId = R.drawable.clock_in_punch_result_bg_1;
                break;
            case 2:
                textResId = R.string.punch_result_absence;
                txtColor = 0xFF6D72F1;
                bgResId = R.drawable.clock_in_punch_result_bg_2;
                break;
            case 3:
                textResId = R.string.punch_result_did_not_punch;
                txtColor = 0xFFFFB036;
                bgResId = R.drawable.clock_in_punch_result_bg_3;
                break;
            case 4:
                textResId = R.string.punch_result_late;
                txtColor = 0xFFF05B76;
                bgResId = R.drawable.clock_in_punch_result_bg_4;
                break;
            case 5:
                textResId = R.string.punch_result_leave_early;
                txtColor = 0xFF50AC94;
                bgResId = R.drawable.clock_in_punch_result_bg_5;
                break;
        }
        if (0 != textResId) {
            view.setText(getContext().getString(textResId));
        }
        view.setTextColor(txtColor);
        view.setBackgroundResource(bgResId);
    }

    @Override
    public void convert(BaseViewHolder helper, PunchResultBean item) {
        // The row's index in the data drives the number icon, the highlighting and the timeline
        // lines.
        int position = getItemPosition(item);
        int punchResult = item.getPunchResult();

        if (0 == primaryColor) {
            primaryColor = ContextCompat.getColor(getContext(), R.color.color_1884F0);
        }
        if (0 == grayColor) {
            grayColor = ContextCompat.getColor(getContext(), R.color.color_999999);
        }

        // 序号标识
        ImageView numView = helper.getView(R.id.iv_num);
        // 打卡班次View
        TextView shiftView = helper.getView(R.id.tv_shift);
        // 打卡班次文本
        StringBuilder shift = new StringBuilder();
        // Example: time "09:00", period "Morning" and work type 1 give "09:00【Morning】" followed
        // by the clock-in text. With no time, the line starts at 【.
        if (!TextUtils.isEmpty(item.getPunchTime())) {
            shift.append(item.getPunchTime());
        }
        shift.append("【")
                .append(item.getPeriod())
                .append("】")
                .append(getWorkTypeText(item));
        shiftView.setText(shift);
        // 上下连接线
        View lineTop = helper.getView(R.id.line_top);
        View lineBottom = helper.getView(R.id.line_bottom);
        // 打卡状态
        TextView statusView = helper.getView(R.id.tv_status);
        int color;
        // A status 2 row is highlighted only at highlightPosition. INVISIBLE rather than GONE
        // keeps the icon's space in the layout.
        if (item.getStatus() == 2) {
            if (position == highlightPosition) {
                numView.setVisibility(View.VISIBLE);
                numView.setImageResource(getNumIcon(position));
                shiftView.setTextColor(primaryColor);
                color = primaryColor;
            } else {
                numView.setVisibility(View.INVISIBLE);
                shiftView.setTextColor(grayColor);
                color = grayColor;
            }
        } else {
            numView.setVisibility(View.VISIBLE);
            numView.setImageResource(getNumIcon(position));
            shiftView.setTextColor(grayColor);
            color = grayColor;
        }
        statusView.setTextColor(color);
        // With three rows, row 0 hides its top line, row 1 shows both lines and row 2 hides its
        // bottom line. A single row takes the first branch, so its bottom line stays visible.
        if (position == 0) {
            lineTop.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            int lastPos = getItemCount() - 1;
            lineTop.setVisibility(View.VISIBLE);
            if (position == lastPos) {
                lineBottom.setVisibility(View.INVISIBLE);
            } else {
                lineBottom.setVisibility(View.VISIBLE);
            }
        }
        // 定位信息
        String location = item.getLocation();
        TextView locationView = helper.getView(R.id.tv_punch_location);
        // GONE removes the location view entirely when there is no location, so it takes no space.
        if (TextUtils.isEmpty(location)) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(getContext().getString(R.string.punch_location) + "：" + location);
        }

        // 打卡结果
        TextView resultView = helper.getView(R.id.tv_punch_result);
        // A result of 0 hides the badge; any other value is styled by setPunchResultView.
        if (punchResult == 0) {
            resultView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.VISIBLE);
            setPunchResultView(resultView, punchResult);
        }

        // 状态
        statusView.setText(getContext().getString(R.string.status) + "：" + getStatusText(item));
    }

    /**
     * Only stores the index; rows already bound keep their look until the adapter is refreshed.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }
}
