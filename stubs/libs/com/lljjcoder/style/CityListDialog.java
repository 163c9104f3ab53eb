// Part of the city picker stand-in (com.lljjcoder citypickerview, not served by any registry): province, city and
// district are picked one after the other, each from a plain single-choice list dialog.
package com.lljjcoder.style;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.bean.CustomCityData;

import java.util.List;

public class CityListDialog {
    public interface Result {
        /** picked[0..2]: province, city, district; a level without entries stays null. */
        void onPicked(CustomCityData[] picked);

        void onCancel();
    }

    public static void show(Context context, String title, String confirm, String cancel, List<CustomCityData> provinces,
                            String[] defaults, Result result) {
        step(context, title, confirm, cancel, provinces, 0, new CustomCityData[3], defaults, result);
    }

    private static void step(Context context, String title, String confirm, String cancel, List<CustomCityData> items,
                             int level, CustomCityData[] picked, String[] defaults, Result result) {
        String[] names = new String[items.size()];
        int[] selected = {0};
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            if (defaults != null && names[i].equals(defaults[level])) selected[0] = i;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, selected[0], (dialog, which) -> selected[0] = which)
                .setPositiveButton(confirm, (dialog, which) -> {
                    picked[level] = items.get(selected[0]);
                    List<CustomCityData> next = picked[level].getList();
                    if (level == 2 || next == null || next.isEmpty()) {
                        result.onPicked(picked);
                    } else {
                        step(context, title, confirm, cancel, next, level + 1, picked, defaults, result);
                    }
                })
                .setNegativeButton(cancel, (dialog, which) -> result.onCancel())
                .setOnCancelListener(dialog -> result.onCancel())
                .show();
    }
}
