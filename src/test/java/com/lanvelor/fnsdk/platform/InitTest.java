package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;

import com.eltator.gamesdk.net.status.TwBaseInfo;

import org.junit.Test;

public class InitTest extends GameTestBase {

    @Test
    public void initOnTheDefaultChannelReachesTheInitListener() {
        init();
        awaitEvent("init");
        assertEquals("67", TwBaseInfo.gChannelId);
        assertEquals("1001", TwBaseInfo.gAppId);
    }
}
