package com.obratix.android.uo.model;

/**
 * Stand-in for the game SDK's role report: what happened (Type), to which role, on which server (the
 * VIP level, balance, merchant and zone name are taken and not kept).
 */
public class UserExtData {
    public enum Type {
        CreateRole, EnterServer, LevelUp
    }

    public Type type;
    public Role role;
    public Server server;

    public UserExtData(Type type, Role role, Server server, String vipLevel, int balance) {
        this.type = type;
        this.role = role;
        this.server = server;
    }

    public static class Role {
        public long roleId;
        public String roleName;
        public int level;
        public String roleCreateTime;
        public String roleLevelupTime;

        public Role(long roleId, String roleName, int level) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.level = level;
        }
    }

    public static class Server {
        public String serverId;
        public String serverName;

        public Server(String serverId, String serverName, String merchantId, String zoneName) {
            this.serverId = serverId;
            this.serverName = serverName;
        }
    }
}
