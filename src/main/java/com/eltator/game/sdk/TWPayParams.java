/*
 * Holds one purchase as the game describes it, for the order request and the channel's pay plugin.
 * TWOrderUtils signs the product, price, role and server. The quantity, coins and VIP level have
 * setters only and are read back only through getPayInfo.
 */
package com.eltator.game.sdk;

/**
 * 支付参数
 */
public class TWPayParams {

    private String extension;
    /**
     * Price in whole units: TWOrderUtils multiplies it by 100.0F for the signed money, so 6
     * becomes 600.0.
     */
    private int price;
    private String serverId;
    private String serverName;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    /**
     * Empty until the order request answers; the pay step that follows needs it.
     */
    private String orderID;
    private int buyNum;
    private int coinNum;
    private String vip;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * The quantity, coins and VIP level, as the order request's payInfo field.
     */
    public String getPayInfo() {
        // Built by string joining, without escaping. For example buyNum 1, coinNum 60 and vip "3"
        // give {"buyNum":1,"coinNum":60,"vip":"3"}. A vip never set appears as "null" inside the
        // quotes.
        return "{\"buyNum\":" + buyNum + ",\"coinNum\":" + coinNum + ",\"vip\":\"" + vip + "\"}";
    }
}
