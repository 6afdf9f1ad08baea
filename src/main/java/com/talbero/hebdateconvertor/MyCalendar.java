/*
 * Holds one calendar row read from the provider: name, id, access level and allowed reminder
 * methods, all as strings. toString returns the name for display.
 */
package com.talbero.hebdateconvertor;

public class MyCalendar {

    public String name;
    public String id;
    public String access_Permission;
    public String method_allow;

    public MyCalendar(String _method_allow, String _access_Permission, String _name, String _id) {

        this.name = _name;
        this.id = _id;
        this.access_Permission = _access_Permission;
        this.method_allow = _method_allow;

    }


    @Override
    public String toString() {
        return name;
    }


}
