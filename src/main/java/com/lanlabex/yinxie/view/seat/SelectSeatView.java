/*
 * Shows seats numbered from 1 as a grid, five per row, and reports which one is picked. The
 * constructors all lead to init, which inflates the layout once and attaches the adapter and grid
 * manager. setData builds one bean per seat, disables the listed ones and gives the list to the
 * adapter. getSelectData asks the same adapter for the current choice.
 */
package com.lanlabex.yinxie.view.seat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.SelectSeatAdapter;
import com.lanlabex.yinxie.bean.SelectSeatBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选座控件
 */
public class SelectSeatView extends FrameLayout {


    RecyclerView mRecyclerView;
    SelectSeatAdapter mAdapter;

    /**
     * Used as the GridLayoutManager span count, so seat 6 starts the second row and seat 11 the
     * third.
     */
    private final int HORIZONTAL_SIZE = 5;//横向展示的座位数

    public SelectSeatView(@NonNull Context context) {
        this(context, null);
    }

    public SelectSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectSeatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The other two constructors delegate here, so every construction path runs init exactly
        // once.
        init(context);

    }

    private void init(Context context) {

        View view = View.inflate(context, R.layout.view_select_seat, this);

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new SelectSeatAdapter(R.layout.item_select_seat_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), HORIZONTAL_SIZE));
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * 设置数据
     *
     * @param totalSeatCount 当前总座位数
     * @param disabledSeats  不可选择的座位号列表
     */
    public void setData(final int totalSeatCount, final JSONArray disabledSeats) {

        // Builds the complete seat list again on each call; a totalSeatCount of 0 or less gives an
        // empty list.
        mAdapter.setNewData(createSeatData(totalSeatCount, disabledSeats));
    }

    /**
     * 获取选中的座位
     */
    public SelectSeatBean getSelectData() {
        return mAdapter.getSelectItem();
    }


    /**
     * 生成座位数据
     */
    private List<SelectSeatBean> createSeatData(int totalSeatCount, JSONArray disabledSeats) {

        // A null array is treated as no disabled seats, so the loop below needs no null check.
        if (disabledSeats == null) {
            disabledSeats = new JSONArray();
        }
        List<SelectSeatBean> list = new ArrayList<>();
        // Seat ids run from 1 to totalSeatCount and are stored as decimal strings, for example
        // "7".
        for (int i = 1; i <= totalSeatCount; i++) {
            SelectSeatBean seatBean = new SelectSeatBean();
            seatBean.setSeatId("" + i);
            seatBean.setSeatName(getSeatName(i));
            // Each seat scans the whole array. Entries that are not numbers read as 0 through
            // optInt and never match, because ids start at 1. A repeated number only disables the
            // same seat again.
            for (int j = 0; j < disabledSeats.length(); j++) {
                int seatId = disabledSeats.optInt(j);

                if (i == seatId) {
                    seatBean.setEnable(false);
                }
            }

            list.add(seatBean);
        }
        return list;
    }

    private String getSeatName(int i) {
        // Pads single digits with a leading zero: 7 gives "07", 12 gives "12" and 100 gives "100".
        return (i < 10 ? "0" : "") + i;

    }
}
