package com.zenmevia.akf.Activity;

/**
 * Implemented by screens whose list must be rebuilt after a row is deleted elsewhere.
 */
public interface FillrecyclerView {

    void fillRecyclerdata();
}
