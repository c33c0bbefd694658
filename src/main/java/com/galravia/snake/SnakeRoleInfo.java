/*
 * Keeps one process-wide role record that game code fills through setters and other code reads
 * through getters. getInstance creates it lazily under the class lock, so every caller shares the
 * same fields. Values are plain strings with no checks, and each one stays null until its setter
 * runs. A later setter call overwrites the value for every reader, so reporting a new role
 * replaces the old role's fields one at a time.
 */
package com.galravia.snake;

/**
 * 游戏上报的角色信息，支付时使用
 */
public class SnakeRoleInfo {

    /**
     * This is null until the first getInstance call, and the same object is kept from then on.
     */
    private static SnakeRoleInfo instance;

    private String game;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    /**
     * Numeric-looking values such as level, VIP and balance are kept as the strings given, and
     * nothing here parses them.
     */
    private String role_level;
    private String vip;
    private String balance;
    private String party_name;
    /**
     * Stored as a string; this class neither parses it nor formats it.
     */
    private String role_create_time;

    /**
     * The method is synchronized so that two threads calling it at once cannot each create a
     * separate instance. After the first call it always returns the same object.
     */
    public static synchronized SnakeRoleInfo getInstance() {
        if (instance == null) {
            instance = new SnakeRoleInfo();
        }
        return instance;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getVip() {
        return vip;
    }

    public String getBalance() {
        return balance;
    }

    public String getRole_create_time() {
        return role_create_time;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public void setRole_create_time(String role_create_time) {
        this.role_create_time = role_create_time;
    }
}
