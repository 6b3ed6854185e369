package com.zenmevia.akf.Activity;

/**
 * Reload callback for lists that are rebuilt for a selected id, an entity name and a reference id.
 */
public interface FillrecyclerviewTwoPara {

    void fillRecyclerdata(String selectedId, String sentityname, int irefid);
}
