/*
 * Callbacks for closing an activity and applying or resetting a filter.
 */
package com.zenmevia.akf.Activity;

public interface AttendanceInterface {

    void CloseActivity();
    void ApplyFilter();
    void ResetFilter();
}
