/*
 * Plain holder for an id, a name, a staff user id and name, a selection flag, and a role id and
 * name, each with a getter and setter. Every field starts null, including the Boolean flag.
 */
package com.valralix.shopsmall.ui.leadquote.model;

public class CheckListItem {

    String ID;
    String Name;
    String staffuserid;
    String staffname;
    Boolean IsSelected;
    String RoleId;
    String RoleName;

    public String getStaffuserid() {
        return staffuserid;
    }

    public void setStaffuserid(String staffuserid) {
        this.staffuserid = staffuserid;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Reads IsSelected, which is a boxed Boolean. It returns null until setSelected is called, so
     * unboxing it straight into a boolean would throw.
     */
    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }
}
