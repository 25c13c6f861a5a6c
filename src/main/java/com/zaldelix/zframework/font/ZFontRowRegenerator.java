package com.zaldelix.zframework.font;

/**
 * Callback interface for row regeneration. In theory one font can contain more than one row.
 * On boot phase estimated row height is used to create a row. But in some cases this may be false.
 * For these cases this interface specifies a callback method for correction actual height of row.
 * 
 *
 */
public interface ZFontRowRegenerator
{
	/**
	 * Later when actual height of row is found, this method is called to set actual height of row.
	 * 
	 * @param row row object that needs to be regenerated
	 */
	public void regenerateRow(ZFontRow row);
}
