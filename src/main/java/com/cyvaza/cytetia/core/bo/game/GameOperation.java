/*
 * Turns a button direction into the machine direction by rotating through the four direction
 * constants.
 */
package com.cyvaza.cytetia.core.bo.game;

/**
 * Claw operations. Gson reads and writes them by name. A camera's direction tells which way its
 * picture faces: UP is the front view, the others are turned by a quarter, half or three quarters.
 */
public enum GameOperation {
    UP, RIGHT, DOWN, LEFT, CATCH;

    /**
     * Maps a button pressed on the screen of a camera facing {@code direction} to the operation the
     * machine expects. CATCH and a null or UP direction are returned unchanged.
     */
    public GameOperation turn(GameOperation direction) {
        if (this == CATCH || direction == null || direction == CATCH) {
            return this;
        }
        // Adds the two ordinals modulo 4. For example, LEFT (3) pressed on a camera facing RIGHT
        // (1) gives (3+1)%4 = 0, which is UP. The four directions must stay first and in clockwise
        // order, because this arithmetic relies on the ordinals.
        return values()[(ordinal() + direction.ordinal()) % 4];
    }
}
