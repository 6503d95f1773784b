/*
 * Sends a one-time activation report and remembers it in SPUtils under "isactivated". The flag is
 * written only when the server's answer has ret 1, so a failed report is sent again on the next
 * call.
 */
package com.eltator.gamesdk.utils;

import android.app.Activity;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.CallBackAdapter;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.statistics.util.Util;

/**
 * 激活统计
 */
public class EltatorManage {

    private static EltatorManage instance;

    public static EltatorManage getInstance() {
        if (instance == null) {
            instance = new EltatorManage();
        }
        return instance;
    }

    /**
     * Reports the install once: a failed report is sent again at the next start.
     */
    public void activateGame(final Activity activity) {
        // The false default makes SPUtils read a Boolean, so the cast holds; true means an earlier
        // report succeeded.
        if ((Boolean) SPUtils.get(activity, "isactivated", false)) {
            return;
        }
        // No loading dialog is requested, so the report runs unseen, and failures are only logged
        // through CallBackAdapter.
        TwHttpUtils.getInstance().post().url(BaseService.SDK_UP_DATA)
                .addDo("activate")
                .addParams("appid", TwBaseInfo.gAppId)
                .addParams("channel", TwBaseInfo.gChannelId)
                .addParams("agentid", CommonFunctionUtils.getAgentId(activity))
                .addParams("placeid", CommonFunctionUtils.getSiteId(activity))
                .addParams("device_id", Util.getDeviceParams(activity))
                .build()
                .execute(new CallBackAdapter<Object>(Object.class) {
                    @Override
                    protected void onNext(Object result) {
                        // The target is Object.class, so the answer's contents are ignored;
                        // reaching onNext only means ret was 1.
                        SPUtils.put(activity, "isactivated", true);
                    }
                });
    }
}
