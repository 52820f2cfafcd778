/*
 * A Robolectric test for the schedule calendar, with a server shift that works only on today's
 * weekday and one stored punch for today. It checks that today's cell shows the shift, the shift's
 * areas and hours, and the punch details, and that a neighbouring day shows no shift. It then taps
 * that day and expects the rest state with an empty punch list. cellOf finds a calendar cell by
 * its day number.
 */
package com.calsalia.wii.workbench;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.wii.workbench.activity.ScheduleActivity;
import com.example.staffapp.backend.BackendServer;
import com.example.staffapp.host.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void theCalendarShowsTheDutiesAndADayItsShiftAndPunches() {
        BackendServer backend = AppHost.begin();
        AppHost.signIn(backend, "13800000001");
        LocalDate today = LocalDate.now();
        // A day of this month that is not today (the calendar shows this month only).
        LocalDate other = today.plusDays(today.getDayOfMonth() > 1 ? -1 : 1);
        JsonObject punch = new JsonObject();
        punch.addProperty("time", "08:55:00");
        punch.addProperty("location", "一号楼大堂");
        // Punches are keyed by user id 1001, a colon and the ISO date, for example
        // 1001:2024-05-15.
        backend.workbench.punches.put("1001:" + today, new ArrayList<>(List.of(punch)));
        JsonArray workDays = new JsonArray();
        // getDayOfWeek().getValue() is ISO numbering, Monday 1 to Sunday 7, so only today's
        // weekday is a work day; the adjacent other day is a different weekday and so has no
        // shift.
        workDays.add(today.getDayOfWeek().getValue());
        backend.data.getAsJsonObject("shift").add("workDays", workDays);

        ScheduleActivity page = (ScheduleActivity) AppHost.start(new Intent(AppHost.app(), ScheduleActivity.class));
        AppHost.run(Duration.ofSeconds(1));

        List<String> texts = AppHost.texts(page.getWindow().getDecorView());
        // A day cell with a shift reads as the day number, a newline and the shift name, which is
        // the format cellOf also splits on.
        assertTrue(texts.toString(), texts.containsAll(List.of(today.getDayOfMonth() + "\n白班", "一号楼,地下车库", "09:00-18:00",
                "08:55:00【09:00】上班打卡", "一号楼大堂", "正常", "【18:00】下班打卡")));
        assertFalse(texts.contains(other.getDayOfMonth() + "\n白班"));

        cellOf(page.calendarView, other.getDayOfMonth()).performClick();
        AppHost.run(Duration.ofSeconds(1));
        texts = AppHost.texts(page.getWindow().getDecorView());
        // Selecting the other day must replace today's details: the rest label appears and the
        // punch location is gone.
        assertTrue(texts.toString(), texts.contains("休息") && !texts.contains("一号楼大堂"));
        assertEquals(0, page.adapter.getItemCount());
    }

    /**
     * Scans every row and cell of the calendar and compares the text before the first newline with
     * the day number, so 15 matches a cell reading 15 alone or 15 followed by a shift name. It
     * throws AssertionError if no cell matches, and it expects every row to be a ViewGroup of
     * TextViews.
     */
    static View cellOf(ViewGroup calendar, int day) {
        for (int row = 0; row < calendar.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                if (((TextView) cells.getChildAt(i)).getText().toString().split("\n")[0].equals(String.valueOf(day))) {
                    return cells.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }
}
