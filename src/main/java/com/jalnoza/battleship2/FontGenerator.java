package com.jalnoza.battleship2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontGenerator extends FreeTypeFontGenerator {
    public FontGenerator(FileHandle font) {
        super(font);
    }
}
