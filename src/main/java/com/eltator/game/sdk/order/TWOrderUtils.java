/*
 * Signs an order request by joining its fields in a fixed order and hashing the result with MD5,
 * so the server can rebuild the same string.
 */
package com.eltator.game.sdk.order;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TWOrderUtils {

    /**
     * The order request's sign: the user, product, money, role and server fields as getOrder
     * sends them, followed by the app key.
     */
    public static String generateSign(Activity activity, TwUser user, TWPayParams params) {
        StringBuilder builder = new StringBuilder();
        // Names and values run together with no separators. For example user 10001, product p1,
        // price 6, role r1 and server s5 give
        // userID=10001productID=p1money=600.0roleID=r1serverID=s5 followed by the app key. A null
        // user signs an empty userID.
        builder.append("userID=").append(user != null ? user.getUserID() + "" : "")
                .append("productID=").append(params.getProductId())
                .append("money=").append(params.getPrice() * 100.0F)
                .append("roleID=").append(params.getRoleId())
                .append("serverID=").append(params.getServerId())
                .append(TwBaseInfo.gAppKey);
        return TWEncryptUtils.md5(builder.toString());
    }
}
