/*
 * Binds punch records to rows that show one line of time, period and clock-in/out label, an
 * optional location, and a colored result badge. convert builds each row, calling getWorkTypeText
 * for the label and setPunchResultStyle for the badge. The location view is hidden when the
 * location is empty, and the badge is hidden when the result is 0.
 */
package com.calsalia.wii.workbench.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calsalia.wii.workbench.bean.PunchResultBean;

import app.shared.modules.workbench.Colors;
import app.shared.modules.workbench.Ids;
import app.shared.modules.workbench.Layouts;
import app.shared.modules.workbench.Strings;

public class SchedulePunchAdapter extends BaseQuickAdapter<PunchResultBean, BaseViewHolder> {

    public SchedulePunchAdapter() {
        super(Layouts.item_schedule_punch);
    }

    /**
     * Work type 1 maps to the clock-in string and 2 to the clock-out string; any other value, or a
     * null item, yields an empty string.
     */
    public final String getWorkTypeText(PunchResultBean item) {
        if (item == null) {
            return "";
        }
        String workTypeStr = "";
        int workType = item.getWorkType();
        switch (workType) {
            case 1:
                workTypeStr = getContext().getString(Strings.clock_in);
                break;
            case 2:
                workTypeStr = getContext().getString(Strings.clock_out);
                break;
        }
        return workTypeStr;
    }

    /**
     * Result codes 1 to 5 each choose a text, a text color and a background resource. For any
     * other code the text is left unchanged, while color and background both become 0, which gives
     * a transparent text color and removes the background.
     */
    public final void setPunchResultStyle(TextView tv, int result) {
        int textRes = 0;
        int textColor = 0;
        int background = 0;
        switch (result) {
            case 1:
                // 正常
                textRes = Strings.punch_result_normal;
                textColor = 0xFF1884F0;
                background = Colors.clock_in_punch_result_bg_1;
                break;
            case 2:
                // 缺卡
                textRes = Strings.punch_result_absence;
                textColor = 0xFF6D72F1;
                background = Colors.clock_in_punch_result_bg_2;
                break;
            case 3:
                // 未打卡
                textRes = Strings.punch_result_did_not_punch;
                textColor = 0xFFFFB036;
                background = Colors.clock_in_punch_result_bg_3;
                break;
            case 4:
                // 迟到
                textRes = Strings.punch_result_late;
                textColor = 0xFFF05B76;
                background = Colors.clock_in_punch_result_bg_4;
                break;
            case 5:
                // 早退
                textRes = Strings.punch_result_leave_early;
                textColor = 0xFF50AC94;
                background = Colors.clock_in_punch_result_bg_5;
                break;
        }
        if (textRes != 0) {
            tv.setText(getContext().getString(textRes));
        }
        tv.setTextColor(textColor);
        tv.setBackgroundResource(background);
    }

    @Override
    public void convert(BaseViewHolder holder, PunchResultBean item) {
        getWorkTypeText(item);

        int result = item.getPunchResult();

        // 打卡时间
        TextView tvShift = holder.getView(Ids.tv_shift);
        StringBuilder timeBuilder = new StringBuilder();
        // An empty punch time is skipped, so the line starts directly with the bracketed period; a
        // time "08:59" with period "A" and type 1 gives "08:59【A】" followed by the clock-in text.
        if (!TextUtils.isEmpty(item.getPunchTime())) {
            timeBuilder.append(item.getPunchTime());
        }
        timeBuilder
                .append("【")
                .append(item.getPeriod())
                .append("】")
                .append(getWorkTypeText(item));
        tvShift.setText(timeBuilder);

        // 打卡地点
        String location = item.getLocation();
        TextView tvPunchLocation = holder.getView(Ids.tv_punch_location);
        // Visibility is set in both branches because holders are reused across rows, so a row with
        // a location must be made visible again.
        if (TextUtils.isEmpty(location)) {
            tvPunchLocation.setVisibility(View.GONE);
        } else {
            tvPunchLocation.setVisibility(View.VISIBLE);
            tvPunchLocation.setText(location);
        }

        // 打卡结果
        TextView tvPunchResult = holder.getView(Ids.tv_punch_result);
        // Result 0 hides the badge, and every other value is styled by setPunchResultStyle.
        if (result == 0) {
            // 无记录
            tvPunchResult.setVisibility(View.GONE);
        } else {
            tvPunchResult.setVisibility(View.VISIBLE);
            setPunchResultStyle(tvPunchResult, result);
        }
    }
}
