/*
 * Maps numeric role ids to roles, with NONE (id -1) standing for any unrecognised id.
 */
package com.lorrenia.quasato.online.bean;

public enum UserRole {
    NONE(-1, "NONE"),
    //房主
    Founder(1, "Founder"),
    //后台管理员
    Admin(2, "Admin"),
    //后台运营主播
    ContractSinger(3, "Contract Singer"),
    //房间管理员
    CoFounder(5, "co founder");

    private int id;
    private String name;

    UserRole(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Matches ids against the constants' ids by hand, so adding a role means adding a case here
     * too; 4, 0, -1 and any other unmatched value return NONE.
     */
    public static UserRole getRoleByID(int roleID) {
        UserRole role;
        switch (roleID) {
            case 1:
                role = Founder;
                break;
            case 2:
                role = Admin;
                break;
            case 3:
                role = ContractSinger;
                break;
            case 5:
                role = CoFounder;
                break;
            default:
                role = UserRole.NONE;
                break;
        }
        return role;
    }
}
