/*
 * Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun.player, not served by any registry):
 * the factory through which the SDK has its callers create a player.
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
