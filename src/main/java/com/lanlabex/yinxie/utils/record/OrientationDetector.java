/*
 * Wraps OrientationEventListener to cache the last known angle and notify one optional listener,
 * which then reads the angle through getOrientation. Events arrive only after enable() has been
 * called on the detector.
 */
package com.lanlabex.yinxie.utils.record;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 记录设备当前方向（0-359 度）
 */
public class OrientationDetector extends OrientationEventListener {

    /**
     * Stays 0 until the first known reading arrives.
     */
    private int mOrientation;
    private OrientationChangedListener mListener;

    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Keeps the previous angle when the device lies flat and no angle can be found.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        mOrientation = orientation;
        if (mListener != null) {
            mListener.onOrientationChanged();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        mListener = listener;
    }

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
}
