/*
 * Callback run when an animation finishes.
 */
package com.jalnoza.battleship2;

public interface IAnimationEndListener {
    void OnEndAnimation();
}
