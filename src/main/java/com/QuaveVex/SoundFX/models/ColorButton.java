/*
 * Holds a single boxed color value, which stays null until setColor is called.
 */
package com.QuaveVex.SoundFX.models;

public class ColorButton {
    private Integer color;

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
