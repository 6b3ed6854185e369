package com.zenmevia.akf.Activity;

/**
 * Reload callback for lists that are rebuilt for a selected id and a reference id.
 */
public interface FillrecyclerviewParameter {

    void fillRecyclerdata(String selectedId, int irefid);
}
