/*
 * Has a single method, so a caller hands in an anonymous class and acts in onLogoutFinished.
 */
package com.lanleren.food.app.pikautils;

/**
 * Told when a social sign-out has finished.
 */
public interface OnLogOutListener {

    void onLogoutFinished();
}
