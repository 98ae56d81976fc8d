package com.jalnoza.battleship2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * FreeType generator of the game's fonts; MyGdxGame uses its generateData and the inherited
 * FontGenerator.FreeTypeBitmapFontData.
 */
public class FontGenerator extends FreeTypeFontGenerator {
    public FontGenerator(FileHandle font) {
        super(font);
    }
}
