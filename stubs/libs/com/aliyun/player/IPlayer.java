/*
 * Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun.player, not served by any registry).
 * Only the listener types the app implements.
 */
package com.aliyun.player;

public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }
}
