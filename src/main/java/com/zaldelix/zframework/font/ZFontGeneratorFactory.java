package com.zaldelix.zframework.font;

import com.zaldelix.zframework.font.ZFontConfigs.FONT;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory implementation
 */
public class ZFontGeneratorFactory
{
    /**
     * Every generator has these characters registered before it is returned.
     */
    private static final String charsRequired = 
        ".";

    private static final Map<String, FONT> fontAssoc;

    static {
        Map<String, FONT> fonts = new HashMap<String, FONT>();
        fonts.put("FONT_BIG", FONT.BIG);
        fonts.put("FONT_SMALL", FONT.SMALL);
        
        // The map is read-only once the static initializer finishes.
        fontAssoc = Collections.unmodifiableMap(fonts);
    }

    /**
     * Returns font generator for specified font and DPI setting
     * 
     * @param dpi
     *            - desired value of DPI setting for font generator
     * @param font
     *            - desired font id
     * @return font generator object
     * @throws Exception
     */
    public ZFontGenerator getFontGenerator(int dpi, String font)
        throws Exception
    {
        // A font name not in fontAssoc passes null to getConfig.
        ZFontGenerator fg = new ZFontGenerator(ZFontConfigs.getConfig(fontAssoc.get(font), dpi));
        fg.registerLetters(charsRequired);
        return fg;
    }
}
