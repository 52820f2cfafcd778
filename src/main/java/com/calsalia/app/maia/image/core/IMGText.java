/*
 * Holds a text sticker's settings as a plain mutable bean: the text, its colour, the colour of the
 * box drawn behind it and whether that box is on.
 */
package com.calsalia.app.maia.image.core;

/**
 * A text sticker: its text and colour, and, when selected (background mode), the colour of the
 * box behind it.
 */
public class IMGText {
    private String text;
    private int textColor;
    private int drawableColor;
    /**
     * Switching this off keeps drawableColor, so switching the box back on brings back the same
     * colour.
     */
    private boolean selected;

    public IMGText(String text, int textColor, int drawableColor, boolean selected) {
        this.text = text;
        this.textColor = textColor;
        this.drawableColor = drawableColor;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getDrawableColor() {
        return drawableColor;
    }

    public void setDrawableColor(int drawableColor) {
        this.drawableColor = drawableColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
