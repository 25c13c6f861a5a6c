/*
 * Adds nothing to ZRenderer, so every drawing, input and lifecycle call goes to ZRenderer's native
 * methods.
 */
package com.zaldelix.ctr2;

import com.zaldelix.zframework.ZRenderer;

public class CTR2Renderer extends ZRenderer
{
}
