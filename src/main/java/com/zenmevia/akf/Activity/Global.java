/*
 * Application subclass with no members of its own; it inherits everything unchanged.
 */
package com.zenmevia.akf.Activity;

import android.app.Application;

public class Global extends Application {
}
