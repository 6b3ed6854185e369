package com.zenmevia.akf.Activity;

/**
 * One row of the attendance list: the member, the name shown for it, how many attendance rows it
 * already has for the training, and whether it is ticked.
 */
public class AttendanceFilterObject {
    String MemberGUID;
    String GoatrearName;
    int count;
    boolean isSelected;

    public String getMemberGUID() {
        return MemberGUID;
    }

    public void setMemberGUID(String memberGUID) {
        MemberGUID = memberGUID;
    }

    public String getGoatrearName() {
        return GoatrearName;
    }

    public void setGoatrearName(String goatrearName) {
        GoatrearName = goatrearName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
